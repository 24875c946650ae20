/*
 * Sets the theme layout's surface to the blurred video background drawable and its panel to the
 * plain video background. Both drawables are loaded through the fragment's component.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.R

internal class SaveThemeBlurAction(private val fragment: LiveCutEditFragment) : () -> Unit {
    override fun invoke() {
        fragment.themeLayout.setSurfaceBackground(
            fragment.component.getAppDrawable(R.drawable.live_cut_video_bg_blur))
        fragment.themeLayout.setSurfacePanelBackground(
            fragment.component.getAppDrawable(R.drawable.live_cut_video_bg))
    }

}
