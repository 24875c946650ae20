/*
 * Paints both the theme layout's surface and its panel background solid black, in contrast to the
 * drawables that SaveThemeBlurAction sets.
 */
package com.prilanor.android.module.live_cut.ui

import android.graphics.Color

internal class SaveThemeClearAction(private val fragment: LiveCutEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.themeLayout.setSurfaceBackground(Color.BLACK)
        fragment.themeLayout.setSurfacePanelBackground(Color.BLACK)
    }
}
