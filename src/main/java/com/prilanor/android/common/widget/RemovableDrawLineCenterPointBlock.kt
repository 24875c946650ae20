/*
 * Draws the border's line path twice with the shared paint: first filled in the point color, then
 * stroked in the point stroke color.
 */
package com.prilanor.android.common.widget

import android.graphics.Canvas
import android.graphics.Paint

internal class RemovableDrawLineCenterPointBlock(
    private val removableView: RemovableView,
    private val canvas: Canvas,
    private val bounds: RemovableView.BorderView
) : () -> Unit {
    override fun invoke() {
        removableView.linePaint.style = Paint.Style.FILL
        removableView.linePaint.color = removableView.borderPointColor
        canvas.drawPath(bounds.linePath, removableView.linePaint)
        // Stroking after the fill keeps the outline on top, and the shared paint stays in stroke
        // mode afterwards.
        removableView.linePaint.style = Paint.Style.STROKE
        removableView.linePaint.color = removableView.borderPointStrokeColor
        removableView.linePaint.strokeWidth = removableView.borderPointStrokeWith
        canvas.drawPath(bounds.linePath, removableView.linePaint)
    }
}
