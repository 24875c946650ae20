/*
 * Computes per-item divider offsets and draws divider drawables for grid and staggered-grid
 * RecyclerViews. getItemOffsets works out each child's span position and edge flags. It stores
 * them in a DividerInsets kept as a view tag, then turns the decoration's skip flags and divider
 * sizes into offsets. onDraw later reads that same tag for every visible child and passes it to
 * drawHorizontalDivider or drawVerticalDivider by orientation. A child never tagged by
 * getItemOffsets is not drawn, so offsets must be computed before drawing, and the decoration's
 * single offsets object is rewritten for each child as it is drawn.
 */
package app.recycler.decoration

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.isHeaderOrFooterOrRemoved
import androidx.recyclerview.widget.isViewHolderRemoved
import com.prilanor.android.view.recycler.R
import com.prilanor.android.view.recycler.concat.ViewAdapter
import com.prilanor.android.view.recycler.list.SpanHelper

/**
 * The object holds no fields; all per-item state lives in view tags and in the decoration passed
 * to each call.
 */
internal object GridDividerDecoration : DividerStrategy {

    override fun getItemOffsets(
        view: View, parent: RecyclerView, decoration: ItemDividerDecoration
    ) {
        val holder = parent.getChildViewHolder(view)
        if (holder?.bindingAdapter is ViewAdapter) {
            // 不关心Concat内的View
            return
        }

        // Removed items leave through applyOffsetsTag before any span lookup, so nothing below
        // runs for them and their tag keeps the span data it last held.
        if (parent.isViewHolderRemoved(view)) {
            decoration.applyOffsetsTag(view)
            return
        }

        // 开启span索引缓存
        if (parent.layoutManager is GridLayoutManager) {
            // The span index and span group lookups below run several times per child, so both
            // caches are switched on to let the lookup reuse earlier results instead of recounting
            // from position zero.
            val lookup: GridLayoutManager.SpanSizeLookup? =
                (parent.layoutManager as GridLayoutManager).spanSizeLookup
            if (lookup != null) {
                if (!lookup.isSpanIndexCacheEnabled) {
                    lookup.isSpanIndexCacheEnabled = true
                }
                if (!lookup.isSpanGroupIndexCacheEnabled) {
                    lookup.isSpanGroupIndexCacheEnabled = true
                }
            }
        }

        // 关联布局单位
        val insets = view.getTag(R.id.tag_span_params) as? DividerInsets
            ?: DividerInsets().also {
                // The insets object is attached once and reused on later passes, also after the
                // view is recycled; each span and edge field used later is overwritten below, so
                // no value from a previous item carries over.
                view.setTag(R.id.tag_span_params, it)
            }

        // From here on, the DividerInsets fields hold span data, not pixel insets: spanCount is
        // the span count, spanSize the span size, spanIndex the span index and spanGroupIndex the
        // span group index. The later offset math and onDraw read them with these meanings.
        insets.spanCount = insets.getSpanCount(parent)
        insets.spanSize = insets.getSpanSize(parent, view)
        // For layout managers other than the two grid types, spanIndex is -1, startEdge ends up
        // false and topEdge and bottomEdge fall to false below.
        insets.spanIndex = when (val lm = parent.layoutManager) {
            is GridLayoutManager -> {
                val adapterPosition = parent.getChildAdapterPosition(view)
                lm.spanSizeLookup.getSpanIndex(adapterPosition, lm.spanCount)
            }
            is StaggeredGridLayoutManager -> {
                // The cast holds for children laid out by StaggeredGridLayoutManager, which is the
                // only case that reaches this branch.
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                params.spanIndex
            }
            else -> {
                -1
            }
        }
        insets.spanGroupIndex = insets.getSpanGroupIndex(parent, parent.getChildAdapterPosition(view))
        // startEdge marks the first span; endEdge marks an item whose span range reaches the span
        // count, e.g. spanIndex 1 with spanSize 2 in 3 spans gives 1 + 2 == 3.
        insets.startEdge = insets.spanIndex == 0
        insets.endEdge = insets.spanIndex + insets.getSpanSize(
            parent,
            view
        ) == insets.getSpanCount(parent)
        insets.topEdge = when (parent.layoutManager) {
            is GridLayoutManager -> {
                val adapterPosition = parent.getChildAdapterPosition(view)
                // Grid top edge: true when the item shares its span group with the position found
                // by subtracting SpanHelper.getSpanIndex from its own adapter position.
                insets.spanGroupIndex == insets.getSpanGroupIndex(
                    parent, adapterPosition - SpanHelper.getSpanIndex(parent, view)
                )
            }
            is StaggeredGridLayoutManager -> {
                // Staggered top edge: true while SpanHelper.getSpanIndex is below the span count,
                // e.g. values 0 to 2 with three spans.
                SpanHelper.getSpanIndex(parent, view) < (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            }
            else -> {
                false
            }
        }
        insets.bottomEdge = when (parent.layoutManager) {
            is GridLayoutManager -> {
                // Grid bottom edge: true when the item's group equals the group of position +
                // getSpanGroupEnd - 1 - getSpanIndex.
                insets.spanGroupIndex == insets.getSpanGroupIndex(
                    parent, parent.getChildAdapterPosition(view) + SpanHelper.getSpanGroupEnd(
                        parent, view
                    ) - 1 - SpanHelper.getSpanIndex(parent, view)
                )
            }
            is StaggeredGridLayoutManager -> {
                val index = SpanHelper.getSpanIndex(parent, view)
                val last = (SpanHelper.getSpanGroupEnd(parent, view) - (parent.layoutManager as StaggeredGridLayoutManager).spanCount)
                    .coerceAtLeast(0)
                // Example: getSpanGroupEnd 10 with 3 spans gives last 7; index 8 with spanIndex 1
                // is a bottom edge (8 >= 7 and 1 <= 1), while spanIndex 2 is not.
                !(index < last || insets.spanIndex > index - last)
            }
            else -> {
                false
            }
        }

        // Horizontal grids share dividerHeight across spans on the top/bottom axis and use
        // dividerWidth along the scroll axis; vertical grids do the reverse.
        when (getOrientation(parent)) {
            RecyclerView.HORIZONTAL -> {
                // 水平网格
                val height = decoration.dividerHeight
                val top: Int
                val bottom: Int
                // With only skipLast set, every item takes the full divider above it and none
                // below, so each gap gets exactly one divider.
                if (decoration.skipLast && !decoration.skipFooter) {
                    top = height
                    bottom = 0
                } else if (!decoration.skipLast && decoration.skipFooter) {
                    top = 0
                    bottom = height
                } else if (decoration.skipLast && decoration.skipFooter) {
                    // 按span位置分摊分割线
                    top = height - insets.spanIndex * height / insets.spanCount
                    // spanCount divides here, so it must be nonzero. The sum per gap stays at one
                    // divider height across neighbouring spans.
                    bottom = (insets.spanIndex + insets.spanSize) * height / insets.spanCount
                } else if (!decoration.skipLast && !decoration.skipFooter) {
                    // Example with height 30 and 3 spans: spans 0, 1, 2 get top/bottom 0/20,
                    // 10/10, 20/0, so each inner gap sums to 30 and the outer sides stay 0.
                    top = insets.spanIndex * height / insets.spanCount
                    bottom = height - (insets.spanIndex + insets.spanSize) * height / insets.spanCount
                } else {
                    top = 0
                    bottom = 0
                }
                // Along the scroll axis the left side gets a divider only for top-edge items when
                // skipFirst is set; the right side gets one for every item not on the bottom edge,
                // or for all items when skipHeader is set.
                val left = if (decoration.skipFirst && insets.topEdge) decoration.dividerWidth else 0
                val right = if (decoration.skipHeader || !insets.bottomEdge) decoration.dividerWidth else 0

                // In reversed layouts the scroll-axis sides trade places, so the right value goes
                // to the left slot and the left value to the right slot.
                if (isReversed(parent)) {
                    decoration.setOffsetsTag(view, right, top, left, bottom)
                } else {
                    decoration.setOffsetsTag(view, left, top, right, bottom)
                }
            }
            RecyclerView.VERTICAL -> {
                // 垂直网格
                val width = decoration.dividerWidth
                val start: Int
                val end: Int
                // With only skipFirst set, every item takes the full divider at its start and none
                // at its end.
                if (decoration.skipFirst && !decoration.skipHeader) {
                    start = width
                    end = 0
                } else if (!decoration.skipFirst && decoration.skipHeader) {
                    start = 0
                    end = width
                } else if (decoration.skipFirst && decoration.skipHeader) {
                    // 按span位置分摊分割线
                    start = width - insets.spanIndex * width / insets.spanCount
                    // Example with width 30 and 3 spans: spans 0, 1, 2 get start/end 30/10, 20/20,
                    // 10/30, giving a full divider on both outer sides and 30 in each inner gap.
                    end = (insets.spanIndex + insets.spanSize) * width / insets.spanCount
                } else if (!decoration.skipFirst && !decoration.skipHeader) {
                    // Example with width 30 and 3 spans: start/end 0/20, 10/10, 20/0, so outer
                    // sides get nothing and each inner gap sums to 30.
                    start = insets.spanIndex * width / insets.spanCount
                    end = width - (insets.spanIndex + insets.spanSize) * width / insets.spanCount
                } else {
                    start = 0
                    end = 0
                }
                val top = if (decoration.skipLast && insets.topEdge) decoration.dividerHeight else 0
                val bottom = if (decoration.skipFooter || !insets.bottomEdge) decoration.dividerHeight else 0

                // Reversed vertical layouts swap the top and bottom values, mirroring the
                // horizontal case.
                if (isReversed(parent)) {
                    decoration.setOffsetsTag(view, start, bottom, end, top)
                } else {
                    decoration.setOffsetsTag(view, start, top, end, bottom)
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, decoration: ItemDividerDecoration) {
        // restoreToCount in the finally block returns the canvas to this save level even when a
        // drawable throws while drawing.
        val countBefore = canvas.save()

        try {
            val or = getOrientation(parent)
            drawsOver(canvas, parent)

            val n = parent.childCount
            for (i in 0 until n) {
                val child = parent.getChildAt(i)
                // Header, footer and removed children are skipped, as is any child lacking a
                // DividerInsets tag, e.g. ViewAdapter items that getItemOffsets returned early
                // for.
                if (parent.isHeaderOrFooterOrRemoved(child)) {
                    continue
                }
                val insets = child.getTag(R.id.tag_span_params) as? DividerInsets
                    ?: continue
                when (or) {
                    RecyclerView.HORIZONTAL -> {
                        drawHorizontalDivider(decoration, canvas, child, parent, insets)
                    }
                    RecyclerView.VERTICAL -> {
                        drawVerticalDivider(decoration, canvas, child, parent, insets)
                    }
                }
            }
        } finally {
            canvas.restoreToCount(countBefore)
        }
    }

    fun drawHorizontalDivider(
        decoration: ItemDividerDecoration,
        canvas: Canvas,
        child: View,
        parent: RecyclerView,
        insets: DividerInsets
    ) {
        // Each combination of skipLast and skipFooter makes exactly one of bothSkip, isLast,
        // isFirst and isCenter true, matching the four offset branches in getItemOffsets.
        val bothSkip = decoration.skipLast && decoration.skipFooter
        val isLast = !bothSkip && !decoration.skipLast && decoration.skipFooter
        val isFirst = !bothSkip && decoration.skipLast && !decoration.skipFooter
        val isCenter = !bothSkip && !decoration.skipLast && !decoration.skipFooter

        // With both skip flags set, only the first span draws the divider above itself; every span
        // draws the one below, which matches the shared top/bottom offsets.
        var shrinkTopEdge = when {
            isFirst -> true
            isLast -> false
            isCenter -> false
            else -> insets.startEdge
        }

        // 瀑布流中，底部边缘的元素总是绘制该边
        if (isStaggered(parent)) {
            // Bottom-edge items in a staggered grid draw both cross-axis sides whatever the skip
            // flags say.
            shrinkTopEdge = shrinkTopEdge || insets.bottomEdge
        }

        var shrinkBottomEdge = when {
            isFirst -> false
            isLast -> true
            isCenter -> !insets.endEdge
            else -> true
        }

        if (isStaggered(parent)) {
            shrinkBottomEdge = shrinkBottomEdge || insets.bottomEdge
        }

        // The scroll-axis sides use the same rules as the left/right offsets in getItemOffsets and
        // swap in reversed layouts.
        var shrinkLeftEdge = decoration.skipFirst && insets.topEdge
        var shrinkRightEdge = decoration.skipHeader || !insets.bottomEdge
        if (isReversed(parent)) {
            val t = shrinkLeftEdge
            shrinkLeftEdge = shrinkRightEdge
            shrinkRightEdge = t
        }

        // The decoration's single offsets object is overwritten for each child, so its four flags
        // describe only the child drawn now.
        val offsets = decoration.offsets
        offsets.left = shrinkLeftEdge
        offsets.top = shrinkTopEdge
        offsets.right = shrinkRightEdge
        offsets.bottom = shrinkBottomEdge
        val rect = offsets.getRect(child, false)

        // use the correct shrinkXX for direction
        val reversed = isReversed(parent)
        // Top and bottom dividers are pulled in by leftOffset on the first line and rightOffset on
        // the last; in reversed layouts the first line sits on the right, so the offsets trade
        // sides.
        val shrinkLeft = if (!reversed && insets.topEdge) {
            rect.left + decoration.leftOffset
        } else if (reversed && insets.bottomEdge) {
            rect.left + decoration.rightOffset
        } else {
            rect.left
        }
        val shrinkRight = if (!reversed && insets.bottomEdge) {
            rect.right - decoration.rightOffset
        } else if (reversed && insets.topEdge) {
            rect.right - decoration.leftOffset
        } else {
            rect.right
        }

        // top divider
        var desiredTop: Int
        // desiredTop and desiredBottom reach past the item by one divider height when that divider
        // is drawn, so the left and right dividers also cover the corners; e.g. rect.top 100 with
        // dividerHeight 4 gives 96, then topOffset 10 on a startEdge item gives 106.
        if (offsets.top) {
            desiredTop = rect.top - decoration.dividerHeight
            decoration.divider?.apply {
                setBounds(shrinkLeft, desiredTop, shrinkRight, rect.top)
                draw(canvas)
            }
        } else {
            desiredTop = rect.top
        }
        // bottom divider
        var desiredBottom: Int
        if (offsets.bottom) {
            desiredBottom = rect.bottom + decoration.dividerHeight
            decoration.divider?.apply {
                setBounds(shrinkLeft, rect.bottom, shrinkRight, desiredBottom)
                draw(canvas)
            }
        } else {
            desiredBottom = rect.bottom
        }
        if (insets.startEdge) {
            desiredTop += decoration.topOffset
        }
        if (insets.endEdge) {
            desiredBottom -= decoration.bottomOffset
        }
        // left divider
        if (offsets.left) {
            decoration.divider?.apply {
                setBounds(rect.left - decoration.dividerWidth, desiredTop, rect.left, desiredBottom)
                draw(canvas)
            }
        }
        // right divider
        if (offsets.right) {
            decoration.divider?.apply {
                setBounds(rect.right, desiredTop, rect.right + decoration.dividerWidth, desiredBottom)
                draw(canvas)
            }
        }
    }

    fun drawVerticalDivider(
        decoration: ItemDividerDecoration,
        canvas: Canvas,
        child: View,
        parent: RecyclerView,
        insets: DividerInsets
    ) {
        // Same four-way split as the horizontal case, using skipFirst and skipHeader because the
        // spans lie across the width here.
        val bothSkip = decoration.skipFirst && decoration.skipHeader
        val isStart = !bothSkip && decoration.skipFirst && !decoration.skipHeader
        val isEnd = !bothSkip && !decoration.skipFirst && decoration.skipHeader
        val isCenter = !bothSkip && !decoration.skipFirst && !decoration.skipHeader

        var shrinkLeftEdge = when {
            isStart -> true
            isEnd -> false
            isCenter -> false
            else -> insets.startEdge
        }

        // 瀑布流中，底部边缘的元素总是绘制该边
        if (isStaggered(parent)) {
            // Bottom-edge items in a staggered grid draw both left and right dividers whatever the
            // skip flags say.
            shrinkLeftEdge = shrinkLeftEdge || insets.bottomEdge
        }

        var shrinkRightEdge = when {
            isStart -> false
            isEnd -> true
            isCenter -> !insets.endEdge
            else -> true
        }

        if (isStaggered(parent)) {
            shrinkRightEdge = shrinkRightEdge || insets.bottomEdge
        }

        // Top and bottom follow the scroll-axis rules from getItemOffsets and swap when the layout
        // is reversed.
        var shrinkTopEdge = decoration.skipLast && insets.topEdge
        var shrinkBottomEdge = decoration.skipFooter || !insets.bottomEdge
        if (isReversed(parent)) {
            val t = shrinkTopEdge
            shrinkTopEdge = shrinkBottomEdge
            shrinkBottomEdge = t
        }

        // The shared offsets object again receives this child's four flags before getRect reads
        // it.
        val offsets = decoration.offsets
        offsets.left = shrinkLeftEdge
        offsets.top = shrinkTopEdge
        offsets.right = shrinkRightEdge
        offsets.bottom = shrinkBottomEdge
        val rect = offsets.getRect(child, false)

        // use the correct shrinkXX for direction
        val reversed = isReversed(parent)
        // Left and right dividers are shortened by topOffset on the first line and bottomOffset on
        // the last, with the two offsets trading sides when reversed.
        val shrinkTop = if (!reversed && insets.topEdge) {
            rect.top + decoration.topOffset
        } else if (reversed && insets.bottomEdge) {
            rect.top + decoration.bottomOffset
        } else {
            rect.top
        }
        val shrinkBottom = if (!reversed && insets.bottomEdge) {
            rect.bottom - decoration.bottomOffset
        } else if (reversed && insets.topEdge) {
            rect.bottom - decoration.topOffset
        } else {
            rect.bottom
        }

        // left divider
        var desiredLeft: Int
        // desiredLeft and desiredRight stretch over drawn side dividers so the top and bottom
        // dividers fill the corners, then startEdge and endEdge items are inset by leftOffset and
        // rightOffset.
        if (offsets.left) {
            desiredLeft = rect.left - decoration.dividerWidth
            decoration.divider?.apply {
                setBounds(desiredLeft, shrinkTop, rect.left, shrinkBottom)
                draw(canvas)
            }
        } else {
            desiredLeft = rect.left
        }
        // right divider
        var desiredRight: Int
        if (offsets.right) {
            desiredRight = rect.right + decoration.dividerWidth
            decoration.divider?.apply {
                setBounds(rect.right, shrinkTop, desiredRight, shrinkBottom)
                draw(canvas)
            }
        } else {
            desiredRight = rect.right
        }
        if (insets.startEdge) {
            desiredLeft += decoration.leftOffset
        }
        if (insets.endEdge) {
            desiredRight -= decoration.rightOffset
        }
        // top divider
        if (offsets.top) {
            decoration.divider?.apply {
                setBounds(desiredLeft, rect.top - decoration.dividerHeight, desiredRight, rect.top)
                draw(canvas)
            }
        }
        // bottom divider
        if (offsets.bottom) {
            decoration.divider?.apply {
                setBounds(desiredLeft, rect.bottom, desiredRight, rect.bottom + decoration.dividerHeight)
                draw(canvas)
            }
        }
    }

    /**
     * Read on every draw call, so it follows whichever layout manager is set at that moment.
     */
    fun isStaggered(view: RecyclerView): Boolean {
        return view.layoutManager is StaggeredGridLayoutManager
    }
}
