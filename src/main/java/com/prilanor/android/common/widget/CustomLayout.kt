package com.prilanor.android.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.view.common.ViewUtils

/**
 * Base of layouts that measure and place their children by hand: the layout takes the size its
 * parent offers (onMeasure), then [onMeasureChildren] measures the children (and may set another
 * size) and onLayout places them with the helpers below. Children carry [LayoutParams] (margins).
 */
abstract class CustomLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var widthSpec = 0
    private var heightSpec = 0

    /** Measures the children; measuredWidth/measuredHeight already hold the offered size. */
    abstract fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        widthSpec = widthMeasureSpec
        heightSpec = heightMeasureSpec
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        onMeasureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    fun dp(dp: Int): Int = ViewUtils.dpToPx(context, dp.toFloat())

    fun exactly(size: Int): Int = MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), MeasureSpec.EXACTLY)

    fun Int.toExactlySpec(): Int = exactly(this)

    fun measureView(view: View, widthMeasureSpec: Int, heightMeasureSpec: Int) =
        view.measure(widthMeasureSpec, heightMeasureSpec)

    fun View.measureWith(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        measure(widthMeasureSpec, heightMeasureSpec)

    /** The child's spec from its layout params within this layout's offered size, less its margins. */
    fun defaultWidthSpec(view: View): Int =
        getChildMeasureSpec(widthSpec, horizontalMargins(view), view.layoutParams.width)

    fun defaultHeightSpec(view: View): Int =
        getChildMeasureSpec(heightSpec, view.verticalMargins(), view.layoutParams.height)

    @JvmName("defaultWidthSpecOf")
    fun View.defaultWidthSpec(): Int = defaultWidthSpec(this)

    @JvmName("defaultHeightSpecOf")
    fun View.defaultHeightSpec(): Int = defaultHeightSpec(this)

    fun measureDefault(view: View) = view.measure(view.defaultWidthSpec(), view.defaultHeightSpec())

    fun View.autoMeasure() = measureDefault(this)

    fun horizontalMargins(view: View): Int =
        (view.layoutParams as? MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0

    fun View.verticalMargins(): Int =
        (layoutParams as? MarginLayoutParams)?.let { it.topMargin + it.bottomMargin } ?: 0

    fun heightWithMargins(view: View): Int = view.measuredHeight + view.verticalMargins()

    fun View.measuredHeightWithMargins(): Int = heightWithMargins(this)

    fun View.measuredWidthWithMargins(): Int = measuredWidth + horizontalMargins(this)

    fun setHorizontalMargin(params: MarginLayoutParams, margin: Int) {
        params.leftMargin = margin
        params.rightMargin = margin
    }

    /** Places the child at (x, y) with its measured size. */
    fun layoutView(view: View, x: Int, y: Int) =
        view.layout(x, y, x + view.measuredWidth, y + view.measuredHeight)

    fun View.layoutAt(x: Int, y: Int) = layoutView(this, x, y)

    /** Places the child with its right edge [right] pixels in from this layout's right edge. */
    fun View.layoutFromRight(right: Int, y: Int) = layoutAt(this@CustomLayout.measuredWidth - right - measuredWidth, y)

    /** The top at which the child stands vertically centred on [anchor]. */
    fun View.centerTopIn(anchor: View): Int = anchor.top + (anchor.height - measuredHeight) / 2

    /** Centres the child on [anchor], a laid-out sibling. */
    fun layoutCenter(view: View, anchor: View) = layoutView(
        view, anchor.left + (anchor.width - view.measuredWidth) / 2, view.centerTopIn(anchor)
    )

    /** Centres the child in [parent] (this layout or a view of the same size at its origin). */
    fun View.layoutInCenter(parent: View) =
        layoutAt((parent.width - measuredWidth) / 2, (parent.height - measuredHeight) / 2)

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams =
        if (p is MarginLayoutParams) LayoutParams(p) else LayoutParams(p)

    open class LayoutParams : MarginLayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)

        fun applyEndMargin(margin: Int) {
            rightMargin = margin
            marginEnd = margin
        }
    }
}
