/*
 * Runs when the tab swap animation ends. It removes the first tab from layout with GONE, shows the
 * second tab, and makes the second tab the fragment's active menu layout.
 */
package com.prilanor.android.module.live_cut.ui

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

internal class NavigationToggleEndListener(
    private val firstTabLayout: LinearLayout,
    private val secondTabLayout: LinearLayout,
    private val fragment: LiveCutEditFragment,
    private val type: Int
) : (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        firstTabLayout.visibility = View.GONE
        secondTabLayout.visibility = View.VISIBLE
        fragment.activeMenuLayout = secondTabLayout
    }
}
