package com.prilanor.android.view.recycler.extension

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import itemclick.ViewClickBinder.bind

/**
 * Action that wires click and long-click listeners for one item binder onto the adapter's
 * RecyclerView, either now or on first attach.
 */
internal class SimpleLongItemClickAction(
    private val itemBinder: ItemTypeBinder<*, *>,
    private val block: (Any?) -> Boolean
) : (BaseListAdapter<*, *>) -> Unit {
    override fun invoke(adapter: BaseListAdapter<*, *>) {
        val binder = itemBinder
        val recyclerView = adapter.recyclerView
        if (recyclerView == null) {
            // Not attached yet: bind once the adapter reaches a RecyclerView, then stop listening.
            adapter.addAttachListener(object : AttachListener {
                override fun onAttached(view: RecyclerView) {
                    // Removing itself first makes the binding happen once, even if the adapter is
                    // attached again later.
                    adapter.attachListeners?.remove(this)
                    bind(view).listen(
                        onItemClick(adapter, itemBinder),
                        onItemLongClick(adapter, itemBinder, block)
                    )
                }
            })
        } else {
            // Already attached, so listeners are bound immediately; no attach listener is
            // registered.
            bind(recyclerView).listen(
                onItemClick(adapter, binder),
                onItemLongClick(adapter, binder, block)
            )
        }
    }
}
