/*
 * Applies the four nullable edge offsets to the border view through adjustBy, then reapplies its
 * target layout.
 */
package com.prilanor.android.common.widget

internal class BorderMoveViewAbsUpdate(
    private val borderView: RemovableView.BorderView
) : (Float?, Float?, Float?, Float?) -> Unit {
    override fun invoke(left: Float?, top: Float?, right: Float?, bottom: Float?) {
        borderView.adjustBy(left, top, right, bottom)
        borderView.applyTargetLayout()
        borderView.frameRect.toString()
    }
}
