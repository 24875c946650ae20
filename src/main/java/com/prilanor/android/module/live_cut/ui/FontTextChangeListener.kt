/*
 * Forwards each edited text string to the theme layout, which takes it as its new title text.
 */
package com.prilanor.android.module.live_cut.ui

class FontTextChangeListener(private val fragment: LiveCutEditFragment) : Function1<String, Unit> {

    override fun invoke(text: String) {
        fragment.themeLayout.updateTitleText(text)
    }

}
