/*
 * Reads the theme layout's current title text as a plain String.
 */
package com.prilanor.android.module.live_cut.ui

internal class FontTitleSupplier(private val fragment: LiveCutFragmentNew2) : Function0<String> {
    override fun invoke(): String {
        return fragment.themeLayout.titleText.toString()
    }
}
