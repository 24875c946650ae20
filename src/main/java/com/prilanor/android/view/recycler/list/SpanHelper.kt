package com.prilanor.android.view.recycler.list

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Where a child stands in its list: positions and rows (span groups) for the item decorations. */
object SpanHelper {

    /** The child's adapter position. */
    @JvmStatic
    fun getSpanIndex(parent: RecyclerView, view: View): Int = parent.getChildAdapterPosition(view)

    /** The number of items (the position past the last row's end). */
    @JvmStatic
    fun getSpanGroupEnd(parent: RecyclerView, view: View): Int = parent.adapter?.itemCount ?: 0

    /** The child's row: its span group in a grid, its position in a list. */
    @JvmStatic
    fun getSpanGroupIndex(parent: RecyclerView, view: View): Int = groupOf(parent, parent.getChildAdapterPosition(view))

    /** The number of rows. */
    @JvmStatic
    fun getSpanGroupCount(parent: RecyclerView, view: View): Int {
        val count = parent.adapter?.itemCount ?: 0
        return if (count == 0) 0 else groupOf(parent, count - 1) + 1
    }

    private fun groupOf(parent: RecyclerView, position: Int): Int {
        val lm = parent.layoutManager
        return if (lm is GridLayoutManager) lm.spanSizeLookup.getSpanGroupIndex(position, lm.spanCount) else position
    }
}
