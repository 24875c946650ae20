/*
 * Draws a vertical center line whose stroke width, color, cap and length come from
 * view.config.lineStyle. resizeItem reserves the area below the TimeStamp block when one is
 * registered, and layoutItem centers lineBounds in that area. onDraw strokes down the middle of
 * lineBounds, and ThumbnailStrip reads lineBounds from whatever this item's last layoutItem
 * stored.
 */
package app.cut.widget

import app.pagestack.getBlock
import app.pagestack.getItem
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState

/**
 * @description 中心线绘制
 */
class CenterLine(view: TimelineState) : TouchableItem(view) {

    /**
     * Scratch copy of the TimeStamp bounds, reused on every resizeItem call instead of allocating.
     */
    val tmpRect = Rect()

    val linePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
    }

    /**
     * Box as wide as the stroke and as tall as the configured length in pixels; set in layoutItem
     * and read by onDraw and ThumbnailStrip.
     */
    val lineBounds = Rect()

    override fun onDraw(view: TimelineState, canvas: Canvas, rect: Rect) {
        val config = view.config.lineStyle
        val width = view.dpToPx(config.width)
        linePaint.strokeWidth = width
        linePaint.color = config.color
        linePaint.strokeCap = config.cap

        val x = lineBounds.centerX().toFloat()
        canvas.drawLine(x, lineBounds.top.toFloat(), x, lineBounds.bottom.toFloat(), linePaint)
    }

    override fun layoutItem(view: TimelineState, rect: Rect, rect1: Rect) {
        val config = view.config.lineStyle
        val width = view.dpToPx(config.width)
        val height = view.dpToPx(config.length)

        val centerX = rect1.centerX().toFloat()
        val centerY = rect1.centerY().toFloat()
        // Half-extents around the center: a center of (540, 120) with a 4 px width and an 80 px
        // length gives lineBounds (538, 80, 542, 160).
        val length = height / 2f
        val offset = width / 2f
        lineBounds.left = (centerX - offset).toInt()
        lineBounds.right = (centerX + offset).toInt()
        lineBounds.top = (centerY - length).toInt()
        lineBounds.bottom = (centerY + length).toInt()
    }

    override fun resizeItem(view: TimelineState, rect: Rect, rect1: Rect) {
        val stamp: TimeStamp? = view.modelStore.getBlock<TimeStamp>()
        if (stamp != null) {
            tmpRect.set(stamp.bounds)
            // Keeps rect's width and subtracts the stamp height, then moves down to the stamp
            // bottom; e.g. a rect 200 tall and stamp bounds 0..40 give rect1 spanning y 40..200.
            rect1.set(rect.left, 0, rect.right, rect.height() - tmpRect.height())
            rect1.offset(0, tmpRect.bottom)
        } else {
            // Without a TimeStamp block the line gets all of rect.
            rect1.set(rect)
        }
    }
}
