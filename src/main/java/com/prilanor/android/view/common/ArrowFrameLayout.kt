package com.prilanor.android.view.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A bubble: a rounded box with an arrow under it pointing down at [setArrowOffset] (pixels from
 * the left edge; the middle until set). The arrow's height is kept free as bottom padding.
 */
class ArrowFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val arrowSize = ViewUtils.dpToPx(context, 6f).toFloat()
    private val radius = ViewUtils.dpToPx(context, 4f).toFloat()
    private val box = RectF()
    private val arrow = Path()
    private var arrowOffset = -1f

    init {
        setWillNotDraw(false)
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + arrowSize.toInt())
    }

    fun setArrowOffset(offset: Float) {
        arrowOffset = offset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        box.set(0f, 0f, width.toFloat(), height - arrowSize)
        canvas.drawRoundRect(box, radius, radius, paint)
        val x = (if (arrowOffset < 0) width / 2f else arrowOffset).coerceIn(arrowSize, width - arrowSize)
        arrow.reset()
        arrow.moveTo(x - arrowSize, box.bottom)
        arrow.lineTo(x + arrowSize, box.bottom)
        arrow.lineTo(x, height.toFloat())
        arrow.close()
        canvas.drawPath(arrow, paint)
        super.onDraw(canvas)
    }
}
