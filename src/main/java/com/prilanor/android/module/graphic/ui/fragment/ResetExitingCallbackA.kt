/*
 * Clears the fragment's exiting flag, whatever Boolean it receives.
 */
package com.prilanor.android.module.graphic.ui.fragment

internal class ResetExitingCallbackA(private val fragment: EditDocumentFragmentUp) : ((Boolean) -> Unit) {

    override fun invoke(p1: Boolean) {
        fragment.exiting = false
    }
}
