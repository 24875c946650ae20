/*
 * Computes and draws two time labels: the current time centered horizontally and the total
 * duration right-aligned, both vertically centered within rect1's height. resizeItem gives the
 * item a top strip of rect. layoutItem formats the times and stores their text and baseline
 * positions. onDraw only draws those stored values, so labels change only after layoutItem runs.
 */
package app.cut.widget

import app.pagestack.getBlock
import app.pagestack.getItem
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextPaint
import com.prilanor.android.module.live_cut.widget.mcv.MediaControllerUtils
import com.prilanor.android.module.live_cut.widget.mcv.TimelineState
import com.prilanor.android.module.live_cut.widget.mcv.model.mainblock.MainBlock

class TimeStamp(view: TimelineState) : TouchableItem(view) {

    val textBounds = Rect()

    val textPaint = TextPaint().apply {
        isAntiAlias = true
    }

    /**
     * Current time and total duration as last computed by layoutItem.
     */
    val values = longArrayOf(0, 0)

    var leftX = 0f
    var leftY = 0f
    var rightX = 0f
    var rightY = 0f

    var leftText = ""
    var rightText = ""

    override fun onDraw(view: TimelineState, canvas: Canvas, rect: Rect) {
        val config = view.config.textStyle
        textPaint.color = config.color
        canvas.drawText(leftText, leftX, leftY, textPaint)

        textPaint.color = config.backgroundColor
        canvas.drawText(rightText, rightX, rightY, textPaint)
    }

    override fun layoutItem(view: TimelineState, rect: Rect, rect1: Rect) {
        var ts = view.currentTs
        var tt = view.totalDuration
        val config = view.config.textStyle
        val h = view.dpToPx(config.height)
        val padding = view.dpToPx(config.padding)

        if (config.bold) {
            // Times are shown relative to the main block
            val block = view.modelStore.getBlock<MainBlock>()!!
            // With currentTs 5000 and leftOffset 2000 the shown time is 3000; times before the
            // offset clamp to 0.
            val start = block.delegate.leftOffset
            ts = (view.currentTs - start).coerceAtLeast(0)
            tt = block.getDuration()
        }

        values[0] = ts
        values[1] = tt
        textPaint.textSize = view.dpToPx(config.size)

        // Uses config.formatter when set, otherwise MediaControllerUtils formatting.
        leftText = config.formatter?.invoke(values[0]) ?: MediaControllerUtils.INSTANCE.formatTime(values[0])
        val drawWidth = textPaint.measureText(leftText)
        textPaint.getTextBounds(leftText, 0, leftText.length, textBounds)
        val drawHeight = textBounds.height()
        leftX = rect1.width() / 2f - (drawWidth / 2)
        // Baseline that centers the text's glyph height: a 100 px tall area with 30 px text gives
        // y 65.
        leftY = (rect1.height() - drawHeight) / 2f + drawHeight

        // The total duration label is measured at the spacing size.
        textPaint.textSize = view.dpToPx(config.spacing)

        rightText = config.formatter?.invoke(values[1]) ?: MediaControllerUtils.INSTANCE.formatTime(values[1])
        val drawWidth1 = textPaint.measureText(rightText)
        textPaint.getTextBounds(rightText, 0, rightText.length, textBounds)
        val drawHeight1 = textBounds.height()
        // Right-aligned with padding: width 1080, text width 100 and padding 24 give x 956.
        rightX = rect1.width() - drawWidth1 - padding
        rightY = (rect1.height() - drawHeight1) / 2f + drawHeight1
    }

    override fun resizeItem(view: TimelineState, rect: Rect, rect1: Rect) {
        val h = view.dpToPx(view.config.textStyle.width).toInt()
        // Top strip of rect whose height is textStyle.width converted from dp.
        rect1.set(rect.left, rect.top, rect.right, rect.top + h)
    }
}
