/*
 * Runs each frame for the horiMoveAbs2 case, moving left and right rightward: left 50, width 30,
 * offset 20 gives 70 and 100.
 */
package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

internal class SnapCenterXToAnchorRightward(
    val helper: MagnetHelper,
    val left: Float,
    val width: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        helper.notifyPositionChanged(left = left + offset, right = left + offset + width)
    }
}
