package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Moves the top edge upward by the animated offset to reach the anchor vertically.
 */
internal class SnapCenterYToAnchorUpward(
    val h: MagnetHelper,
    val t: Float,
    val h1: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(top = t - offset, bottom = t - offset + h1)
    }
}
