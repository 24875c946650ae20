/*
 * Runs each frame for the bottomMoveAbs2 case, moving top and bottom down by the animated offset:
 * top 100, height 40, offset 12 gives 112 and 152.
 */
package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

internal class SnapBottomEdgeToAnchorDownward(
    val helper: MagnetHelper,
    val top: Float,
    val height: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        helper.notifyPositionChanged(top = top + offset, bottom = top + offset + height)
    }
}
