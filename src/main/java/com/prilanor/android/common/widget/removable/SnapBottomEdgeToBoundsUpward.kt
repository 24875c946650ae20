package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Shifts up by the offset when container bottom exceeds the stored extent.
 */
internal class SnapBottomEdgeToBoundsUpward(
    val h: MagnetHelper,
    val t: Float,
    val h1: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(top = t - offset, bottom = t - offset + h1)
    }
}
