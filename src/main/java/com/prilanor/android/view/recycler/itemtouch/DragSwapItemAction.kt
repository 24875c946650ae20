/*
 * Drag move action that asks a list adapter to swap the items at two positions by submitting a
 * SwapItem update, then reports the move as accepted.
 */
package com.prilanor.android.view.recycler.itemtouch

import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

@Suppress("InternalInlineDependency")
@PublishedApi
internal object DragSwapItemAction : (RecyclerListAdapter<*, *>, Int, Int) -> Boolean {
    override fun invoke(
        adapter: RecyclerListAdapter<*, *>,
        fromPosition: Int,
        toPosition: Int
    ): Boolean {
        // The unchecked cast lets submitList be called through the star-projected adapter, since
        // the update carries only the two positions.
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerListAdapter<Any, *>).submitList(ListUpdate.SwapItem(fromPosition, toPosition))
        return true
    }
}
