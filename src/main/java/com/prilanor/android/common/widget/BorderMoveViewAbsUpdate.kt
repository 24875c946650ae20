package com.prilanor.android.common.widget

internal class BorderMoveViewAbsUpdate(
    private val borderView: RemovableView.BorderView
) : (Float?, Float?, Float?, Float?) -> Unit {
    override fun invoke(f: Float?, f2: Float?, f3: Float?, f4: Float?) {
        borderView.adjustBy(f, f2, f3, f4)
        borderView.applyTargetLayout()
        // The string result is discarded, so this line changes no state.
        borderView.frameRect.toString()
    }
}
