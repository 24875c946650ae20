package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Shifts down by the offset, closing a gap from anchor to container bottom.
 */
internal class SnapBottomEdgeToAnchorDownward(
    val h: MagnetHelper,
    val t: Float,
    val h1: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(top = t + offset, bottom = t + offset + h1)
    }
}
