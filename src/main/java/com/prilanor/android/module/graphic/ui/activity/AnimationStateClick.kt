/*
 * Click action that switches the activity's bottom state to a FontState built from a fixed label.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.FontState

private class AnimationStateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(FontState("动画"))
    }
}
