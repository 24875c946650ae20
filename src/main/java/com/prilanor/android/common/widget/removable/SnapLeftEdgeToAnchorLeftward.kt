package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Shifts left by the offset, closing a gap from container left to anchor.
 */
internal class SnapLeftEdgeToAnchorLeftward(
    val h: MagnetHelper,
    val l: Float,
    val w: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(left = l - offset, right = l - offset + w)
    }
}
