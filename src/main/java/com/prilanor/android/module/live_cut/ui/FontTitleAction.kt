/*
 * Passes new title text straight to the fragment's theme layout for display.
 */
package com.prilanor.android.module.live_cut.ui

internal class FontTitleAction(private val fragment: LiveCutFragmentNew2) : Function1<String, Unit> {
    override fun invoke(content: String) {
        fragment.themeLayout.updateTitleText(content)
    }
}
