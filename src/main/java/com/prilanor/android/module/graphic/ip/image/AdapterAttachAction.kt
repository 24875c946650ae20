/*
 * Invoked with a RecyclerView, this asks the view's itemClickBinder to bind a hit tester and a
 * click handler over the adapter, then stores the result in the shared ListenerHolder.
 * ListAttachAction passes its own holder here as the attach callback.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class AdapterAttachAction(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        // Assigning replaces any earlier listener in wrapper. The hit tester filters rows by
        // touchDelegate's view type and the handler by clickDelegate's, so the two may differ.
        wrapper.listener = rv.itemClickBinder().bind(
            intervalMs,
            AdapterTouchHitTester(adapter, touchDelegate),
            AdapterItemClickHandler(adapter, clickDelegate, fragment, imageDelegate)
        )
    }
}
