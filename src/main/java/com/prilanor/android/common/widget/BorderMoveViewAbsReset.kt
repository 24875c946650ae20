/*
 * Starts a fresh border move by storing the current touch as the previous point and snapshotting
 * the frame rectangle.
 */
package com.prilanor.android.common.widget

internal class BorderMoveViewAbsReset(
    private val removableView: RemovableView,
    private val borderView: RemovableView.BorderView
) : () -> Unit {
    override fun invoke() {
        removableView.prevX = removableView.touchX
        removableView.prevY = removableView.touchY
        borderView.snapshotRect.set(borderView.frameRect)
        borderView.resetMoveState()
    }
}
