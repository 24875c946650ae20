/*
 * Runs each frame for the vertMoveAbs2 case, moving top and bottom down: top 10, height 40, offset
 * 18 gives 28 and 68.
 */
package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

internal class SnapCenterYToAnchorDownward(
    val helper: MagnetHelper,
    val top: Float,
    val height: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        helper.notifyPositionChanged(top = top + offset, bottom = top + offset + height)
    }
}
