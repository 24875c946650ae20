/*
 * Adds divider spacing around RecyclerView items and draws the dividers, picking a strategy on
 * each call from the layout manager. Linear managers and one-span grids use
 * DividerDecoration.INSTANCE, multi-span grids use GridDividerDecoration, and anything else uses
 * NoneDecoration.INSTANCE. The strategy receives this decoration, reads its sizes, skip flags and
 * offsets, and writes item offsets through outRect or setOffsetsTag. The Builder clamps every size
 * and offset to zero or more before the private constructor copies them, so these fields never
 * hold negatives.
 */
package app.recycler.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.Px
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.State
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.prilanor.android.view.recycler.R
import kotlin.math.max

class ItemDividerDecoration private constructor(builder: Builder) : ItemDecoration() {
    class Builder @PublishedApi internal constructor(context: Context) {

        @Px
        var bottomOffset = 0

        var divider: Drawable? = null

        @Px
        var height = 0

        @Px
        var leftOffset = 0

        @Px
        var rightOffset = 0
        var skipFirst = false
        var skipFooter = false
        var skipHeader = false
        var skipLast = false

        @Px
        var topOffset = 0

        @Px
        var width = 0

        @PublishedApi
        internal fun build(): ItemDividerDecoration {
            val di = divider
            // A drawable's intrinsic width overrides the set width unless the drawable reports -1,
            // meaning no intrinsic size. A ColorDrawable reports -1, so a set width of 4 stays 4,
            // while a set width of -3 clamps to 0.
            width = max(if (di == null) width else if (di.intrinsicWidth == -1) width else di.intrinsicWidth, 0)
            height = max(if (di == null) height else if (di.intrinsicHeight == -1) height else di.intrinsicHeight, 0)
            leftOffset = max(leftOffset, 0)
            topOffset = max(topOffset, 0)
            rightOffset = max(rightOffset, 0)
            bottomOffset = max(bottomOffset, 0)
            return ItemDividerDecoration(this)
        }
    }

    @Px
    @JvmField
    val bottomOffset: Int

    @JvmField
    val divider: Drawable?

    @Px
    @JvmField
    val dividerHeight: Int

    @Px
    @JvmField
    val dividerWidth: Int

    @Px
    @JvmField
    val leftOffset: Int
    /**
     * Holds the framework's rect only while getItemOffsets runs, and the shared empty rect at all
     * other times.
     */
    var outRect: Rect = EMPTY_RECT

    // A missing or fully transparent divider leaves nothing to draw
    val noDivider: Boolean

    @JvmField
    val offsets = EdgeConfig()

    @Px
    @JvmField
    val rightOffset: Int
    // The skip flags are the edges that get divider space: skipFirst the start, skipHeader the end,
    // skipLast the top, skipFooter the bottom (as both strategies read them).
    @JvmField
    val skipFirst: Boolean
    @JvmField
    val skipFooter: Boolean
    @JvmField
    val skipHeader: Boolean
    @JvmField
    val skipLast: Boolean

    @Px
    @JvmField
    val topOffset: Int

    /**
     * Stores the offsets in a Rect kept in the view's tag, created on first use, and also writes
     * them into outRect. Each indexed assignment is Rect.set(left, top, right, bottom).
     */
    fun setOffsetsTag(view: View, @Px left: Int, @Px top: Int, @Px right: Int, @Px bottom: Int) {
        val x = view.getTag(R.id.tag_divider_offsets_rect) as? Rect ?: Rect().also {
            view.setTag(R.id.tag_divider_offsets_rect, it)
        }
        x[left, top, right] = bottom
        this.outRect[left, top, right] = bottom
    }

    /**
     * Copies the offsets saved by setOffsetsTag into outRect; a view without saved offsets leaves
     * outRect unchanged.
     */
    fun applyOffsetsTag(view: View) {
        (view.getTag(R.id.tag_divider_offsets_rect) as? Rect)?.run {
            this@ItemDividerDecoration.outRect.set(this)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
        // The framework rect is exposed here so the strategy's offsets reach this item.
        this.outRect = outRect
        offsets.reset()
        val strategy: DividerStrategy = when (val manager = parent.layoutManager) {
            is GridLayoutManager -> if (manager.spanCount == 1) DividerDecoration.INSTANCE else GridDividerDecoration
            is StaggeredGridLayoutManager -> if (manager.spanCount == 1) DividerDecoration.INSTANCE else GridDividerDecoration
            is LinearLayoutManager -> DividerDecoration.INSTANCE
            else -> NoneDecoration.INSTANCE
        }
        strategy.getItemOffsets(view, parent, this)
        this.outRect = EMPTY_RECT
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: State) {
        if (noDivider) {
            return
        }
        // Drawing runs with the empty rect in outRect and puts the previous value back afterwards,
        // so a draw pass leaves the property unchanged.
        val orect = outRect
        this@ItemDividerDecoration.outRect = EMPTY_RECT
        offsets.reset()
        val strategy: DividerStrategy = when (val manager = parent.layoutManager) {
            is GridLayoutManager -> if (manager.spanCount == 1) DividerDecoration.INSTANCE else GridDividerDecoration
            is StaggeredGridLayoutManager -> if (manager.spanCount == 1) DividerDecoration.INSTANCE else GridDividerDecoration
            is LinearLayoutManager -> DividerDecoration.INSTANCE
            else -> NoneDecoration.INSTANCE
        }
        strategy.onDraw(canvas, parent, this)
        this@ItemDividerDecoration.outRect = orect
    }

    companion object {
        @Deprecated("")
        private val EMPTY_RECT = Rect()

        @Deprecated("")
        private val EMPTY_STATE = State()
    }

    init {
        this.divider = builder.divider
        // Only a ColorDrawable with color 0 counts as transparent, which makes onDraw return at
        // once; any other drawable type counts as a divider.
        this.noDivider = this.divider == null || this.divider is ColorDrawable && this.divider.color == 0
        this.skipFirst = builder.skipFirst
        this.skipLast = builder.skipLast
        this.skipHeader = builder.skipHeader
        this.skipFooter = builder.skipFooter
        this.leftOffset = builder.leftOffset
        this.topOffset = builder.topOffset
        this.rightOffset = builder.rightOffset
        this.bottomOffset = builder.bottomOffset
        this.dividerWidth = builder.width
        this.dividerHeight = builder.height
    }
}
