/*
 * Draws a count badge: a filled rounded rectangle with the formatted count centered on it.
 * onMeasure formats the text, sizes the view and stores the text size in textBounds; onLayout then
 * moves textBounds to the center, and onDraw paints the background and draws the text from that
 * box. Changing count or textSize requests a new measure, while the color setters only redraw. A
 * count of zero or less measures to 0x0, so the badge takes no space and shows nothing.
 */
package com.prilanor.android.pager.tabstrip.msg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

class CommonMsgView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet?,
    defStyle: Int = 0
) : View(context, attr, defStyle) {
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    private val bgPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL_AND_STROKE
        color = Color.RED
    }

    var bgColor = Color.RED
        set(value) {
            bgPaint.color = value
            invalidate()
            field = value
        }

    var count = 0
        set(value) {
            requestLayout()
            field = value
        }
    var countFormatter: ((Int) -> String)? = null


    var textColor = Color.WHITE
        set(value) {
            textPaint.color = value
            invalidate()
            field = value
        }
    var textSize = 16f
        set(value) {
            textPaint.textSize = value
            requestLayout()
            field = value
        }

    init {
        textPaint.textSize = textSize
    }

    private val textBounds = Rect()
    private var text = ""

    override fun onDraw(canvas: Canvas) {
        // The radius is half the larger side, so a square badge is drawn as a circle.
        var radii = max(measuredWidth / 2f, measuredHeight / 2f)
        canvas.drawRoundRect(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat(), radii, radii, bgPaint)
        // The text baseline sits on the bottom edge of the centered text box.
        canvas.drawText(text, textBounds.left.toFloat(), textBounds.bottom.toFloat(), textPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val offsetX: Int = (measuredWidth - textBounds.width()) / 2
        val offsetY: Int = (measuredHeight - textBounds.height()) / 2
        textBounds.offsetTo(offsetX, offsetY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (count <= 0) {
            setMeasuredDimension(0, 0)
            return
        }

        // Without a formatter the count is shown as plain decimal digits.
        text = countFormatter?.invoke(count) ?: count.toString()
        var singleChar = text.length <= 1
        // Width comes from the text's advance width, and height from its tight glyph bounds.
        var fixTextWidth = textPaint.measureText(text).toInt()

        textPaint.getTextBounds(text, 0, text.length, textBounds)

        var textH = textBounds.height()

        // The box is reset to the origin with that width and height, so that onLayout can shift it
        // to the center.
        textBounds.set(0, 0, fixTextWidth, textH)

        // Width is at least the text height, so narrow text is never narrower than it is tall.
        var width = if (fixTextWidth < textH) textH else fixTextWidth
        var height = textH

        var paddingW = paddingStart + paddingEnd + width
        var paddingH = paddingTop + paddingBottom + height

        val pAdaptWidth = max(paddingW, paddingH)
        val pAdaptHeight = max(paddingW, paddingH)

        // One character or fewer gives a square badge of the larger padded side; for example, a
        // text height of 12, start/end padding of 6 and top/bottom padding of 2 give 24 by 16,
        // which becomes 24x24.
        if (singleChar) {
            paddingW = pAdaptWidth
            paddingH = pAdaptHeight
        }

        setMeasuredDimension(paddingW, paddingH)
    }
}
