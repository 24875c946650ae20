/*
 * Passes the four nullable edge offsets to the border view's adjustBy, then applies its target
 * layout so the move shows.
 */
package com.prilanor.android.common.widget

internal class BorderMoveViewUpdate(
    private val borderView: RemovableView.BorderView
) : (Float?, Float?, Float?, Float?) -> Unit {
    override fun invoke(left: Float?, top: Float?, right: Float?, bottom: Float?) {
        borderView.adjustBy(left, top, right, bottom)
        borderView.applyTargetLayout()
    }
}
