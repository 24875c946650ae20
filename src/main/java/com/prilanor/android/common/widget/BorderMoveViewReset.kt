/*
 * Clears only the border view's move state; touch points and the snapshot stay untouched.
 */
package com.prilanor.android.common.widget

internal class BorderMoveViewReset(
    private val borderView: RemovableView.BorderView
) : () -> Unit {
    override fun invoke() {
        borderView.resetMoveState()
    }
}
