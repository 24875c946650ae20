package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

/**
 * Moves the left edge leftward by the animated offset, closing a centre-to-anchor gap.
 */
internal class SnapCenterXToAnchorLeftward(
    val h: MagnetHelper,
    val l: Float,
    val w: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        h.notifyPositionChanged(left = l - offset, right = l - offset + w)
    }
}
