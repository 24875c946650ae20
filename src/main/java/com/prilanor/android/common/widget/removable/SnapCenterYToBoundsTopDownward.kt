/*
 * Runs each frame for the verticalMove2 case, reporting top as the captured top plus the offset
 * and bottom as that value plus height.
 */
package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

internal class SnapCenterYToBoundsTopDownward(
    val helper: MagnetHelper,
    val top: Float,
    val height: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        helper.notifyPositionChanged(top = top + offset, bottom = top + offset + height)
    }
}
