/*
 * No-argument action that calls the fragment's restoreEditState.
 */
package com.prilanor.android.module.graphic.ui.fragment

internal class RestoreEditStateActionA(private val fragment: EditDocumentFragmentUp) : (() -> Unit) {

    override fun invoke() {
        fragment.restoreEditState()
    }
}
