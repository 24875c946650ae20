package com.prilanor.android.view.recycler.itemvisible

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

object ItemVisibilityUtils {

    /** The adapter position of the first (partly) visible item; -1 when none or the manager is unknown. */
    @JvmStatic
    fun firstVisiblePosition(view: RecyclerView): Int = when (val lm = view.layoutManager) {
        is LinearLayoutManager -> lm.findFirstVisibleItemPosition()
        is StaggeredGridLayoutManager -> lm.findFirstVisibleItemPositions(null).filter { it >= 0 }.minOrNull() ?: -1
        else -> -1
    }
}

/** Whether the list's first item is on screen (the list is at its top). */
fun isFirstItemVisible(view: RecyclerView): Boolean = ItemVisibilityUtils.firstVisiblePosition(view) == 0
