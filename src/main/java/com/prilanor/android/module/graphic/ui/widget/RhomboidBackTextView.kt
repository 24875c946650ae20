/*
 * Fills a parallelogram behind the text. Its bottom-left corner sits at the left edge, its
 * top-left corner is shifted right by the horizontal padding, and the right side mirrors this. The
 * color and the slant come from XML attributes or from the two setters, and each setter redraws
 * the view.
 */
package com.prilanor.android.module.graphic.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.module.graphic.R
import com.prilanor.android.view.common.ViewUtils

class RhomboidBackTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.FILL
            isAntiAlias = true
        }
    }

    private val path by lazy {
        Path()
    }

    @ColorInt
    private var rhomboidColor = 0

    /**
     * Horizontal slant of the shape in pixels. It defaults to 6 dp and is overridden by the
     * rhomboid_horizontal_padding attribute when that is set.
     */
    private var horizontalPadding = ViewUtils.dpToPx(6)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RhomboidBackTextView)
        rhomboidColor = typedArray.getColor(R.styleable.RhomboidBackTextView_rhomboid_color, 0)
        horizontalPadding = typedArray.getDimensionPixelOffset(
            R.styleable.RhomboidBackTextView_rhomboid_horizontal_padding,
            horizontalPadding
        )
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The shape is drawn only when both slants fit inside the width. For example, a padding of
        // 12 px needs a width above 24 px; otherwise only the text is drawn.
        if (horizontalPadding * 2 < width) {
            // Once a nonzero color is configured, any background is removed so only the shape
            // shows behind the text. With color 0 the background is kept.
            if (background != null && rhomboidColor != 0) {
                background = null
            }
            val angle = Math.toDegrees(height.toDouble() / horizontalPadding)
            paint.color = rhomboidColor
            paint.strokeCap = Paint.Cap.ROUND
            path.reset()
            path.moveTo(0F, height.toFloat())
            path.lineTo(horizontalPadding.toFloat(), 0F)
            path.lineTo(width.toFloat(), 0F)
            path.lineTo(width.toFloat() - horizontalPadding, height.toFloat())
            path.close()

            canvas.drawPath(path, paint)
        }
        canvas.restore()
        // The text is drawn after the shape so it stays on top.
        super.onDraw(canvas)
    }

    fun setRhomboidColor(@ColorInt rhomboidColor: Int) {
        this.rhomboidColor = rhomboidColor
        invalidate()
    }

    fun setRhomboidHorizontalPadding(padding: Int) {
        horizontalPadding = padding
        invalidate()
    }
}
