/*
 * Shows the selector list when LiveComplexLayout's animation starts and hides it when the
 * animation ends. Both changes happen only while the layout's own height is zero.
 */
package com.prilanor.android.module.live_cut.detail.video.complex

import android.animation.Animator
import android.view.View

class SelectorAnimListener(
    private val layout: LiveComplexLayout,
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        layout.recyclerView?.takeIf { layout.height == 0 }?.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        layout.recyclerView?.takeIf { layout.height == 0 }?.visibility = View.VISIBLE
    }
}
