/*
 * Marks the view model as loaded by setting isLoaded to true.
 */
package com.prilanor.android.module.graphic.ip.image

internal fun IPImageListViewModel.markLoaded() {
    isLoaded = true
}
