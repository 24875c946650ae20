/*
 * Returns the theme layout's title text converted with toString, so the result is never null.
 */
package com.prilanor.android.module.live_cut.ui

class FontTitleProvider(private val fragment: LiveCutEditFragment) : Function0<String?> {

    override fun invoke(): String {
        return fragment.themeLayout.getTitleText().toString()
    }

}
