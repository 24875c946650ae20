package com.prilanor.android.common.widget

internal class RotateVisibleRunnable(
    rotateView: RemovableView.RotateView
) : () -> Unit {
    /**
     * Any call throws, so the rotate view is never made visible here.
     */
    override fun invoke() {
        // The body of this block is unreachable and always fails.
        throw NullPointerException()
    }
}
