/*
 * Turns a drag from one position to another into a move action sent to the adapter.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.ListAction

internal object DragSwapItem : (BaseListAdapter<*, *>, Int, Int) -> Boolean {
    override fun invoke(adapter: BaseListAdapter<*, *>, from: Int, to: Int): Boolean {
        // Always returns true afterwards, whatever the dispatch did with the move.
        adapter.dispatch(ListAction.Move(from, to))
        return true
    }
}
