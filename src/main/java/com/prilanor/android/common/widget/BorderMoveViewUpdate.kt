package com.prilanor.android.common.widget

internal class BorderMoveViewUpdate(
    private val borderView: RemovableView.BorderView
) : (Float?, Float?, Float?, Float?) -> Unit {
    /**
     * Null deltas are passed through unchanged to adjustBy; the layout is reapplied after each
     * adjustment.
     */
    override fun invoke(f: Float?, f2: Float?, f3: Float?, f4: Float?) {
        borderView.adjustBy(f, f2, f3, f4)
        borderView.applyTargetLayout()
    }
}
