/*
 * Runs each frame for the rightCenterMove case, reporting left as the captured left plus the
 * offset and right as that value plus width.
 */
package com.prilanor.android.common.widget.removable

import android.animation.ValueAnimator

internal class SnapCenterXToBoundsRightRightward(
    val helper: MagnetHelper,
    val left: Float,
    val width: Int
) : (ValueAnimator) -> Unit {
    override fun invoke(animator: ValueAnimator) {
        val offset = animator.animatedValue as Float
        helper.notifyPositionChanged(left = left + offset, right = left + offset + width)
    }
}
