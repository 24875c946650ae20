package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Moves the left edge rightward by the animated offset, closing an anchor-to-centre gap.
 */
internal class SnapCenterXToAnchorRightward(
    val h: MagnetHelper,
    val l: Float,
    val w: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(left = l + offset, right = l + offset + w)
    }
}
