/*
 * Text view that can draw an outline and a separate shadow around its glyphs using offscreen
 * bitmaps. onDraw clips and shifts the canvas to the text box, then may render a shadow-only pass
 * into shaderBitmap and an outline-only pass into strokeBitmap, and finally draws the normal text
 * on top. Each offscreen pass draws the text, then draws it again with DST_OUT to erase the glyph
 * interiors, so only what lies outside the glyphs survives. Both passes share one reused Canvas
 * from prepareCanvas. Color spans are switched off during the stroke pass so the outline uses
 * textStrokeColor.
 */
package com.prilanor.android.common.widget.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.SpannedString
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.min

/**
 * 可设置描边的TextView，开销比较大
 */
class StrokeTextView : AppCompatTextView {
    /**
     * Shadow values read by the offscreen passes; setShadowLayer overwrites them.
     */
    private var shadowDx: Float = 2f
    private var shadowDy: Float = 1f
    private var shadowRadius: Float = 1f
    private var shadowColor = Color.BLUE
    /**
     * Outline bitmap, allocated on the first stroke pass that runs while the view has a nonzero
     * size.
     */
    private var strokeBitmap: Bitmap? = null
    /**
     * The default 0 is a fully transparent outline color.
     */
    var textStrokeColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var textShaderEnable: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When false, drawText removes the paint's shader for the duration of each of its passes.
     */
    var gradienEnable: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Shadow-pass bitmap, reallocated whenever the view size differs from clipBounds.
     */
    private var shaderBitmap: Bitmap? = null
    private var defaultStrokeColor: Int = Color.RED
    /**
     * Single Canvas that prepareCanvas reuses for both offscreen bitmaps.
     */
    private var strokeCanvas: Canvas? = null
    private var visibilityListener: ((visible: Boolean) -> Unit)? = null
    private var customTypeface: Typeface? = null
    /**
     * Records the size that shaderBitmap was last allocated for.
     */
    private var clipBounds: Rect = Rect()
    /**
     * 设置是否启用描边，启用后将有较高的绘制开销
     */
    var textStroke: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 设置描边的笔头、边角是否圆滑
     */
    var textStrokeRounded: Boolean = true
        set(value) {
            field = value
            invalidate()
        }
    /**
     * 设置描边的宽度
     */
    var textStrokeWidth = 3f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 若外部测量出的高度大于文本测量的高度，那么控件的实际高度则随之修改
     */
    var wrapUnspecifedHeigth = true
        set(value) {
            field = value
            // This flag changes measurement rather than drawing, so the setter asks for layout
            // instead of invalidating.
            requestLayout()
        }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    companion object {
        // Draws the view's layout onto the given canvas with a plain fill in the default text
        // color, text size and custom typeface. The paint's shader is saved before and put back
        // afterwards, so clearing it here affects only this pass. isLastDraw runs resetPaint
        // first. canDrawShader false forces a shader-free pass, as the stroke erase pass uses.
        private fun drawText(
            view: StrokeTextView,
            canvas: Canvas,
            isLastDraw: Boolean = false,
            canDrawShader: Boolean = true,
        ) {

            if (isLastDraw) {
                FontDownloadCallback.resetPaint(view.paint)
            }
            view.paint.style = Paint.Style.FILL
            view.paint.color = view.textColors.defaultColor
            view.paint.textSize = view.textSize
            if (view.customTypeface != null) {
                view.paint.typeface = view.customTypeface
            }
            val oldShader = view.paint.shader
            // With no layout or no lines nothing is drawn, but the shader is still restored.
            if (view.layout != null && view.layout.lineCount > 0) {
                var left = view.layout.getLineLeft(0)
                view.layout.getLineTop(0)
                var right = left + view.layout.getLineWidth(0)
                view.layout.height
                if (view.layout.lineCount > 1) {
                    for (i in 1 until view.layout.lineCount) {
                        if (left > view.layout.getLineLeft(i)) {
                            left = view.layout.getLineLeft(i)
                        }
                        if (right < left + view.layout.getLineWidth(i)) {
                            right = left + view.layout.getLineWidth(i)
                        }
                    }
                }
                // When shaders are not allowed or gradient is disabled, this pass draws without a
                // shader.
                if (!canDrawShader || !view.gradienEnable) {
                    view.paint.shader = null
                }
                view.layout.draw(canvas)
            }
            view.paint.shader = oldShader
        }
    }

    /**
     * Returns the y offset of the text within the view for the vertical gravity. Example: measured
     * height 100, extended paddings 10 and 10, layout height 40. The box is 80, so BOTTOM gives 10
     * + 40 = 50 and center gives 10 + 20 = 30. TOP, or text taller than the box, gives 10.
     */
    private fun getVerticalOffset(): Int {
        val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val offset: Int
        if (verticalGravity != Gravity.TOP) {
            val boxHeight: Int = measuredHeight - extendedPaddingTop - extendedPaddingBottom
            val textHeight = layout.height
            offset = if (textHeight < boxHeight) {
                if (verticalGravity == Gravity.BOTTOM) boxHeight - textHeight else (boxHeight - textHeight) shr 1
            } else {
                0
            }
        } else {
            offset = 0
        }
        return extendedPaddingTop + offset
    }

    /**
     * Turns every ForegroundColorSpanUp in the text on or off. It acts only when the text is a
     * SpannedString; otherwise the cast yields null and nothing changes.
     */
    fun setUpColorSpans(render: Boolean) {
        val text = text
        val spanSpanText = text as? SpannedString
        val colorSpans: Array<out ForegroundColorSpanUp>? =
            spanSpanText?.getSpans(0, text.length, ForegroundColorSpanUp::class.java)
        colorSpans?.forEach {
            it.colorEnabled = render
        }
    }

    /**
     * Estimates the height the text needs, including compound paddings and at least the suggested
     * minimum height. When maxLines equals minLines, extra lines are cut at the top of line
     * maxLines and each missing line adds one lineHeight. Example: maxLines = minLines = 3 with 1
     * line adds 2 * lineHeight.
     */
    fun measureHeight(layout: Layout?): Int {
        if (layout == null) {
            return 0
        }
        var textHeight: Int = layout.height
        val lines = layout.lineCount
        // Account for padding too
        textHeight += compoundPaddingTop + compoundPaddingBottom
        if (maxLines == minLines) {
            // Default to show max lines and min lines are the same value, use maxLines
            if (lines > maxLines) {
                textHeight = layout.getLineTop(maxLines)
                textHeight += compoundPaddingTop + compoundPaddingBottom
            } else if (lines < minLines) {
                textHeight += (minLines - lines) * lineHeight
            }
        } else {
            textHeight = maxOf(textHeight, minLines)
        }
        return maxOf(textHeight, super.getSuggestedMinimumHeight())
    }

    /**
     * 复用离屏画布并清空目标位图
     */
    fun prepareCanvas(shaderBitmap: Bitmap): Canvas {
        // One Canvas serves both bitmaps, so this must be called before each offscreen pass.
        // Resetting the matrix drops any transform left from earlier use, and erasing clears the
        // previous frame.
        return (strokeCanvas ?: Canvas().also { strokeCanvas = it }).apply {
            setMatrix(null)
            setBitmap(shaderBitmap)
            shaderBitmap.eraseColor(Color.TRANSPARENT)
        }
    }

    /**
     * Draws up to three layers over one clipped, translated canvas: the shadow pass, the outline
     * pass, then the normal text. The clip box spans the area inside the compound paddings,
     * widened by the shadow spread, and the saved canvas state is restored at the end.
     */
    override fun onDraw(canvas: Canvas) {
        // Without a layout, onPreDraw is called to give TextView a chance to build one before
        // drawing.
        if (layout == null) {
            onPreDraw()
        }
        val compoundPaddingLeft: Float = (compoundPaddingLeft).toFloat()
        val extendedPaddingTop: Float = (extendedPaddingTop).toFloat()
        // Despite its name, this is the right edge x: the view width minus the right compound
        // padding.
        val compoundPaddingRight: Float = (right - left - compoundPaddingRight).toFloat()
        val lineCount = lineCount
        val limit: Int = maxLines
        var bottomPadding = compoundPaddingBottom
        // When maxLines cuts the text and nothing is ellipsized, the bottom padding shrinks to the
        // space left below the last visible line. Example: height 100, top padding 10, bottom
        // padding 20 and last visible line bottom 75 give a limit of 15. bottomPadding becomes 15,
        // so the clip ends at 85.
        if (limit in 1..<lineCount && ellipsize == null) {
            layout?.apply {
                val textHeight: Int = getLineBottom(limit - 1)
                val heightLimit: Int = bottom - top - textHeight - compoundPaddingTop
                bottomPadding = if (heightLimit < 0) compoundPaddingBottom else minOf(
                    heightLimit,
                    compoundPaddingBottom
                )
            }
        }
        // Bottom edge y of the clip box, not a padding.
        val compoundPaddingBottom: Float = (bottom - top - bottomPadding).toFloat()
        var startDrawX: Float = compoundPaddingLeft
        var startDrawY: Float = extendedPaddingTop
        var endDrawX: Float = compoundPaddingRight
        var endDrawY: Float = compoundPaddingBottom
        // 按文字阴影的范围扩展裁剪区域
        if (getShadowRadius() != 0f) {
            // Example: shadow dx 2 with radius 1 leaves the left edge in place (min(0, 1) = 0) and
            // pushes the right edge out by 3.
            startDrawX += minOf(0f, getShadowDx() - getShadowRadius())
            endDrawX += maxOf(0f, getShadowDx() + getShadowRadius())
            startDrawY += minOf(0f, getShadowDy() - getShadowRadius())
            endDrawY += maxOf(0f, getShadowDy() + getShadowRadius())
        }
        val saveCount = canvas.save()
        canvas.clipRect(startDrawX, startDrawY, endDrawX, endDrawY)
        val dx: Float = startDrawX
        var dy: Float = startDrawY
        // For non-top gravity, the vertical shift becomes the gravity offset, which already
        // includes extendedPaddingTop. The horizontal shift stays at the clip's left edge.
        if ((gravity and Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP) {
            dy = getVerticalOffset().toFloat()
        }
        canvas.translate(dx, dy)

        // Shadow pass: the text is drawn with a shadow layer, then drawn again with DST_OUT. This
        // removes the glyph fill and leaves only the shadow outside the glyphs.
        if (textShaderEnable) {
            var curShaderBitmap = when {
                width > 0 && height > 0 -> {
                    if (width != clipBounds.width() || height != clipBounds.height()) {
                        // Kotlin's indexed assignment calls Rect.set(0, 0, width, height), so
                        // clipBounds now records the size of the new bitmap.
                        clipBounds[0, 0, width] = height
                        shaderBitmap = Bitmap.createBitmap(
                            clipBounds.width(),
                            clipBounds.height(),
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    if (shaderBitmap == null) {
                        shaderBitmap = Bitmap.createBitmap(
                            width, height, Bitmap.Config.ARGB_8888
                        )
                    }
                    shaderBitmap
                }

                else -> {
                    null
                }
            }
            curShaderBitmap?.apply {
                prepareCanvas(this)?.apply {
                    FontDownloadCallback.resetPaint(paint)
                    paint.clearShadowLayer()
                    paint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor)
                    drawText(this@StrokeTextView, this)
                    FontDownloadCallback.resetPaint(paint)
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    drawText(this@StrokeTextView, this)
                    // Reset paint
                    paint.xfermode = null
                }
                // The bitmap is drawn with an identity matrix, so it follows the canvas's current
                // clip and translation.
                canvas.drawBitmap(this, Matrix(), paint)
            }
        }

        // The outline pass runs only for a positive stroke width.
        if (textStroke && !(textStrokeWidth <= 0)) {
            // Color spans are turned off so their colors don't override textStrokeColor while the
            // layout is stroked.
            setUpColorSpans(false)
            val strokeBitmap1 = when {
                width > 0 && height > 0 -> {
                    // The stroke bitmap is created once and capped at 1080 by 1980.
                    if (strokeBitmap == null) {
                        val maxWidth = 1080
                        val maxHeight = 1980
                        val bounds = Rect(0, 0, width, height)
                        // The bitmap is only created while null, so later size changes keep the
                        // first size.
                        strokeBitmap = Bitmap.createBitmap(
                            min(bounds.width(), maxWidth),
                            min(bounds.height(), maxHeight),
                            Bitmap.Config.ARGB_8888
                        )
                    }
                    strokeBitmap
                }

                else -> {
                    null
                }
            }
            strokeBitmap1?.apply {
                // Stroke pass: FILL_AND_STROKE widens each glyph by the stroke width. The DST_OUT
                // fill pass that follows cuts the glyph shape out, leaving only the outline ring.
                val bitmapCanvas = prepareCanvas(this)
                // Draw stroke
                FontDownloadCallback.resetPaint(paint)
                if (customTypeface != null) {
                    paint.typeface = customTypeface
                }
                paint.textSize = textSize
                paint.strokeWidth = textStrokeWidth
                paint.color = textStrokeColor
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeCap = if (textStrokeRounded) Paint.Cap.ROUND else Paint.Cap.BUTT
                paint.strokeJoin = if (textStrokeRounded) Paint.Join.ROUND else Paint.Join.MITER
                // When the shadow pass is enabled, the outline carries the same shadow.
                if (textShaderEnable) {
                    paint.setShadowLayer(shadowDx, shadowDy, shadowRadius, shadowColor)
                } else {
                    paint.clearShadowLayer()
                }
                // The stroke and the DST_OUT erase both draw onto the bitmap prepared here.
                layout?.draw(bitmapCanvas)
                // Clean mid text
                FontDownloadCallback.resetPaint(paint)
                paint.style = Paint.Style.FILL
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                // canDrawShader false keeps any gradient shader out of the erase pass.
                drawText(this@StrokeTextView, bitmapCanvas, false, false)

                // Reset paint
                paint.xfermode = null
                canvas.drawBitmap(this, Matrix(), paint)
                setUpColorSpans(true)
            }
        }
        // Runs again so the spans are back on even when no stroke bitmap was drawn.
        setUpColorSpans(true)
        // Final layer: the normal text, with resetPaint applied first.
        drawText(this, canvas, true)
        canvas.restoreToCount(saveCount)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // onMeasured时layout可能不存在
        if (lineCount <= 0) return

        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        // Only raises the measured height, and only when wrapUnspecifedHeigth is on, the height
        // mode is AT_MOST and the width mode is EXACTLY. The measured width is kept.
        if (wrapUnspecifedHeigth && heightMode == MeasureSpec.AT_MOST && widthMode == MeasureSpec.EXACTLY) {
            val expectHeight = measureHeight(layout)
            if (expectHeight > measuredHeight) {
                setMeasuredDimension(measuredWidth, expectHeight)
            }
        }
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Forwards the aggregated visibility to the listener set through
        // setOnVisibilityAggregated; a null listener is skipped.
        visibilityListener?.invoke(isVisible)
    }

    fun setOnVisibilityAggregated(block: ((visible: Boolean) -> Unit)?) {
        visibilityListener = block
    }

    override fun setShadowLayer(radius: Float, dx: Float, dy: Float, color: Int) {
        // The fields are filled crosswise. onDraw, however, passes them to Paint.setShadowLayer as
        // shadowDx, shadowDy, shadowRadius, so the paint still receives this call's radius, dx and
        // dy in order.
        super.setShadowLayer(radius, dx, dy, color)
        shadowDx = radius
        shadowDy = dx
        shadowRadius = dy
        shadowColor = color
    }

    override fun setTypeface(typeface: Typeface?) {
        // The typeface is kept so drawText and the stroke pass can apply it again after resetting
        // the paint.
        customTypeface = typeface
        super.setTypeface(typeface)
    }

    /**
     * Each direction carries a numeric code.
     */
    enum class ShaderMode constructor(var code: Int) {
        /**
         * 从上到下
         */
        TOP_TO_BOTTOM(0),

        /**
         * 从下到上
         */
        BOTTOM_TO_TOP(1),

        /**
         * 从左到右
         */
        LEFT_TO_RIGHT(2),

        /**
         * 从右到左
         */
        RIGHT_TO_LEFT(3);

        companion object
    }
}
