/*
 * Sets up long-press handling on a RecyclerView by registering a hit test and an action through
 * ItemClickBinder, then storing the returned listener in the ListenerHolder.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class LongItemBinder(
    private val listAdapter: RecyclerListAdapter<*, *>,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*, *>,
    private val target: (RecyclerView.ViewHolder) -> View?,
    private val actionDelegate: ItemViewDelegate<*, *>,
    private val action: (RecyclerView.ViewHolder, data: Any) -> Boolean,
) : (RecyclerView) -> Unit {
    
    override fun invoke(view: RecyclerView) {
        // Separate delegates let the hit test and the action each check their own view type.
        val listener = ItemClickBinder.from(view).bind(
            LongItemHitTestInner(listAdapter, hitDelegate, target),
            LongItemActionInner(listAdapter, actionDelegate, action)
        )
        // Calling invoke again replaces the stored listener with the one just bound.
        wrapper.listener = listener
    }
}
