/*
 * Sets up tap handling on a RecyclerView by registering a whole-row hit test and an item action
 * through ItemClickBinder with intervalMs, then storing the returned listener in the
 * ListenerHolder.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class SimpleItemBinder(
    private val listAdapter: RecyclerListAdapter<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*, *>,
    private val actionDelegate: ItemViewDelegate<*, *>,
    private val action: (item: Any) -> Unit,
) : (RecyclerView) -> Unit {
    
    override fun invoke(view: RecyclerView) {
        // No target is taken here, because the hit test uses each matching row's itemView, and the
        // action receives only the item.
        val listener = ItemClickBinder.from(view).bind(intervalMs,
            SimpleItemHitTestInner(listAdapter, hitDelegate),
            SimpleItemActionInner(listAdapter, actionDelegate, action)
        )
        // A later invoke replaces the stored listener.
        wrapper.listener = listener
    }
}
