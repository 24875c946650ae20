/*
 * Draws a row of page dots for a looping pager: one wider, brighter active dot and pageCount − 1
 * normal dots. The items list order is the on-screen order. selectPage builds or reorders that
 * list and recomputes every rectangle from left to right. pageChangeCallback maps the pager's
 * looped positions into range and redraws. onMeasure sizes the view to the full row.
 */
package com.prilanor.android.module.create.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.prilanor.android.view.common.ViewUtils as DensityUtils
import java.util.Collections

class CreateBannerIndicator: View {

    /**
     * Holds a rectangle and fill paint that selectPage assigns; draw paints the rectangle with
     * rounded corners.
     */
    private abstract class IndicatorItem {
        var left = 0f
        var top = 0f
        var right = 0f
        var bottom = 0f
        val paint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
        }
        abstract fun draw(canvas: Canvas)
    }

    private class DotItem : IndicatorItem() {
        override fun draw(canvas: Canvas) {
            // The corner radius is a quarter of the shorter side. An active dot 10 dp wide and 4
            // dp tall gets a 1 dp radius.
            val radius = (right - left).coerceAtMost(bottom - top) / 4
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        }
    }

    /**
     * Draws the same way as DotItem; its type alone makes selectPage give it the active width and
     * colour.
     */
    private class ActiveDotItem : IndicatorItem() {
        override fun draw(canvas: Canvas) {
            val radius = (right - left).coerceAtMost(bottom - top) / 4
            canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
        }
    }

    constructor(context: Context, attr: AttributeSet?, defstyle: Int) : super(context, attr, defstyle)
    constructor(context: Context, attr: AttributeSet?) : this(context, attr, 0)

    private var pageCount = 0

    /**
     * Index in items where the active dot currently sits; the non-reset swap in selectPage depends
     * on it.
     */
    private var currentPage = 0

    private val items = arrayListOf<IndicatorItem>()

    private var dotSpacing = DensityUtils.dpToPx( 4)
    /**
     * ARGB values: white at alpha 0x66 for normal dots, and -0x1 (0xFFFFFFFF) for opaque white
     * active dots.
     */
    private var normalColor = 0x66ffffff
    private var activeColor = -0x1
    private var dotRadius = DensityUtils.dpToPx( 2)
    private var activeDotRadius = DensityUtils.dpToPx( 5)

    val pageChangeCallback = PageChangeListener()

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The pager reports looped positions, so they are reduced modulo pageCount; with
            // pageCount 0 there is nothing to select.
            if (pageCount == 0) return
            selectPage(position % pageCount, false)
            invalidate()
        }
    }

    /**
     * page must be in 0 until pageCount, and reset must be true on the first call, or
     * Collections.swap throws IndexOutOfBoundsException.
     */
    fun selectPage(page: Int, reset: Boolean) {
        if (reset) {
            items.clear()
            items += ActiveDotItem()
            for (i in 0 until pageCount - 1) {
                items += DotItem()
            }
            if (page != 0) {
                // Move the active dot from the first slot to the requested page.
                Collections.swap(items, 0, page)
            }
        } else {
            // All normal dots look alike, so swapping the active slot with the target is enough:
            // with 3 pages, going from 0 to 2 turns [A, D, D] into [D, D, A].
            Collections.swap(items, currentPage, page)
        }
        currentPage = page

        // Lay the items out left to right, separated by dotSpacing
        var pos = -1
        var start = 0f
        items.forEach { item ->
            pos += 1

            if (pos > 0) {
                start += dotSpacing
            }

            // Used as the bottom edge, so every item is 2 × dotRadius tall, matching the measured
            // height.
            var radius = dotRadius * 2f
            val offset: Float
            val color: Int
            when(item) {
                is DotItem -> {
                    offset = dotRadius * 2f
                    color = normalColor
                }
                is ActiveDotItem -> {
                    offset = activeDotRadius * 2f
                    color = activeColor
                }
                else -> {
                    offset = 0f
                    color = 0
                }
            }
            item.apply {
                left = start + 0.0f
                top = 0.0f
                right = left + offset
                bottom = radius
                paint.color = color
            }
            // The next item begins at this right edge plus dotSpacing. With radii 2 and 5 dp and 4
            // dp spacing, [A, D, D] spans 0–10, 14–18 and 22–26.
            start = item.right
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas?.let {
            items.forEach { item ->
                item.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The row is pageCount normal widths plus the gaps plus the active dot's extra width: for
        // 3 pages, 3·4 + 2·4 + 3·2 = 26 dp, which matches where the layout ends.
        val w =
            pageCount * 2 * dotRadius + (pageCount - 1) * dotSpacing + (activeDotRadius - dotRadius) * 2
        val h = 2 * dotRadius
        setMeasuredDimension(w, h)
    }

}
