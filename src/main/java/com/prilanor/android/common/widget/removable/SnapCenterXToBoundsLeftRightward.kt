package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Shifts right by the offset when the centre x lies just left of zero.
 */
internal class SnapCenterXToBoundsLeftRightward(
    val h: MagnetHelper,
    val l: Float,
    val w: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(left = l + offset, right = l + offset + w)
    }
}
