/*
 * At the end of an animation, shows exactly one of the two tab layouts according to showSecond,
 * then hides both if the activity's bottom state is FullEditState.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import com.prilanor.android.shanjian.FullEditState

internal class TabVisibilityEndListener(
    private val firstTabLayout: HorizontalScrollView,
    private val showSecond: Boolean,
    private val secondTabLayout: FrameLayout,
    private val activity: AbsEditPreviewActivity
) : (Animator) -> Unit {
    override fun invoke(animator: Animator) {
        firstTabLayout.visibility = if (!showSecond) View.VISIBLE else View.GONE
        secondTabLayout.visibility = if (!showSecond) View.GONE else View.VISIBLE
        // This check runs last so that it overrides the choice above. In that state, neither tab
        // layout remains visible.
        if (activity.bottomState == FullEditState) {
            firstTabLayout.visibility = View.GONE
            secondTabLayout.visibility = View.GONE
        }
    }
}
