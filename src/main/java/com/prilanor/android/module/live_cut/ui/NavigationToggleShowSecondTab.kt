package com.prilanor.android.module.live_cut.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

internal class NavigationToggleShowSecondTab(private val secondTabLayout: LinearLayout) :
    (Animator) -> Unit {
    /**
     * The second tab must be VISIBLE so that its alpha and translation changes can be seen while
     * the animation runs.
     */
    override fun invoke(animation: Animator) {
        // 显示第二个tab
        secondTabLayout.visibility = View.VISIBLE
    }
}
