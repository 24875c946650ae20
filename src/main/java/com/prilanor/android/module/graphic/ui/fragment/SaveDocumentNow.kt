/*
 * Suspending wrapper that calls the fragment's saveDocument(false) and returns when that call
 * does.
 */
package com.prilanor.android.module.graphic.ui.fragment

private suspend fun saveDocumentNow(fragment: EditDocumentFragment) {
    fragment.saveDocument(false)
}
