/*
 * Action that runs the fragment's restoreEditState on each invocation.
 */
package com.prilanor.android.module.graphic.ui.fragment

internal class RestoreEditStateActionB(private val fragment: EditDocumentFragmentUp) : (() -> Unit) {

    override fun invoke() {
        fragment.restoreEditState()
    }
}
