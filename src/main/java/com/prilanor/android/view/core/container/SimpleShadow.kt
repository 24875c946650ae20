/*
 * Rounded-rectangle container that paints its own filled, shadowed background and clips its
 * children to that shape. Every styling property calls invalidate when set, and invalidate
 * re-applies padding, so the room kept for the shadow follows the latest radius and offsets.
 * setPadding keeps the caller's padding in the realPadding fields and hands the framework a larger
 * padding with room for the shadow. onLayout then fits contentRect inside that padding, and onDraw
 * builds the path from contentRect. Layout must set contentRect before the first draw can produce
 * a non-empty shape.
 */
package com.prilanor.android.view.core.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.prilanor.android.view.core.R

/****
 * 本View是显示普通圆角矩形阴影
 *
 */
class SimpleShadow : FrameLayout {
    /**
     * Blur radius of the shadow, also added to every side's padding by setPadding.
     */
    var shadowRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * When non-zero, used for all four corners, and the per-corner radii below are ignored.
     */
    var contentRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var contentTopLeftRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var contentTopRightRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var contentBottomLeftRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    var contentBottomRightRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Shifts the shadow down; also widens the bottom padding so the shifted shadow stays inside
     * the view.
     */
    var offsetY: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Shifts the shadow right; also widens the right padding by the same amount.
     */
    var offsetX: Float = 0f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The default 0 is fully transparent, so no shadow shows unless a color is set.
     */
    var shadowColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The default 0 is fully transparent, so the fill is invisible unless a color is set.
     */
    var contentColor: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Reset and rebuilt from contentRect on every draw.
     */
    var path: Path = Path()
    var paint: Paint

    /**
     * Padding as the caller sees it, without the shadow margin. It starts from the XML padding and
     * is replaced on each setPadding call.
     */
    var realPaddingLeft: Int = paddingLeft
    var realPaddingTop: Int = paddingTop
    var realPaddingRight: Int = paddingRight
    var realPaddingBottom: Int = paddingBottom

    /**
     * Area of the filled shape in view coordinates, set in onLayout.
     */
    val contentRect: RectF = RectF()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @SuppressLint("ResourceType")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        // A software layer lets the paint's shadow layer be drawn around a path, which hardware
        // rendering does not do on older Android versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        // FrameLayout skips onDraw by default; this turns it on.
        setWillNotDraw(false)

        // Each setter below triggers invalidate, so padding is recomputed as each attribute is
        // read; absent attributes keep the current defaults.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleShadow)
        shadowRadius = array.getDimension(R.styleable.SimpleShadow_shadowRadius, shadowRadius)
        contentRadius = array.getDimension(R.styleable.SimpleShadow_contentRadius, contentRadius)
        contentTopLeftRadius = array.getDimension(R.styleable.SimpleShadow_contentTopLeftRadius, contentTopLeftRadius)
        contentTopRightRadius = array.getDimension(R.styleable.SimpleShadow_contentTopRightRadius, contentTopRightRadius)
        contentBottomLeftRadius = array.getDimension(R.styleable.SimpleShadow_contentBottomLeftRadius, contentBottomLeftRadius)
        contentBottomRightRadius = array.getDimension(R.styleable.SimpleShadow_contentBottomRightRadius, contentBottomRightRadius)
        offsetY = array.getDimension(R.styleable.SimpleShadow_offsetY, offsetY)
        offsetX = array.getDimension(R.styleable.SimpleShadow_offsetX, offsetX)

        shadowColor = array.getColor(R.styleable.SimpleShadow_shadowColor, shadowColor)
        contentColor = array.getColor(R.styleable.SimpleShadow_contentColor, contentColor)

        array.recycle()

        // Applies the final shadow inset once all attributes, offsets included, have been read.
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom)
    }

    /**
     * Uses realPadding, not the current padding, so repeated calls never stack shadow margins on
     * top of each other.
     */
    override fun invalidate() {
        super.invalidate()
        // 刷新padding
        setPadding(realPaddingLeft, realPaddingTop, realPaddingRight, realPaddingBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.apply {
            color = contentColor
            style = Paint.Style.FILL
            setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor)
        }

        path.apply {
            reset()
            // A non-zero uniform radius wins over the per-corner values.
            if (contentRadius != 0f) {
                addRoundRect(contentRect, contentRadius, contentRadius, Path.Direction.CW)
            } else {
                // Radii come in x and y pairs, in the order Path expects: top-left, top-right,
                // bottom-right, bottom-left.
                addRoundRect(contentRect, arrayOf(
                    contentTopLeftRadius, contentTopLeftRadius,
                    contentTopRightRadius, contentTopRightRadius,
                    contentBottomRightRadius, contentBottomRightRadius,
                    contentBottomLeftRadius, contentBottomLeftRadius
                ).toFloatArray(), Path.Direction.CW)
            }
        }

        // Clipping after the fill leaves the clip on the canvas for the children drawn after
        // onDraw, so they stay inside the rounded shape.
        canvas.drawPath(path, paint)
        canvas.clipPath(path)

    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Inset by the enlarged padding, so the shadow margin lies outside contentRect. Scroll is
        // added to match the canvas origin.
        contentRect.set(
            scrollX + paddingLeft.toFloat(), scrollY + paddingTop.toFloat(),
            scrollX + (right - left).toFloat() - paddingRight, scrollY + (bottom - top).toFloat() - paddingBottom
        )
    }

    /**
     * Stores the requested padding as real and passes a larger one to the framework. Example:
     * padding 10 on all sides with shadowRadius 8, offsetX 2 and offsetY 4 gives left 18, top 18,
     * right 20 and bottom 22; toInt drops any fractions.
     */
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        this.realPaddingLeft = left
        this.realPaddingTop = top
        this.realPaddingRight = right
        this.realPaddingBottom = bottom

        super.setPadding(left + shadowRadius.toInt(), top + shadowRadius.toInt(),
            right + (offsetX + shadowRadius).toInt(), bottom + (shadowRadius + offsetY).toInt())
    }
}
