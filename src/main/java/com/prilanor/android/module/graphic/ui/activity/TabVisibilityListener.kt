/*
 * When its animation event fires, shows whichever of the font, image and sticker panels is the
 * view the activity returns for the given tab, and hides the other two.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.animation.Animator
import android.view.View

internal class TabVisibilityListener(private val activity: AbsEditPreviewActivity, private val tab: SecondTab) :
    (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        activity.apply {
            // View does not override equals, so == compares identity here. If no panel matches,
            // all three panels are hidden.
            binding.layFont.root.visibility = if (binding.layFont.root == getTabView(tab)) View.VISIBLE else View.GONE
            binding.layImage.root.visibility = if (binding.layImage.root == getTabView(tab)) View.VISIBLE else View.GONE
            binding.laySticker.root.visibility = if (binding.laySticker.root == getTabView(tab)) View.VISIBLE else View.GONE
        }
    }
}
