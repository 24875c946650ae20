/*
 * Defers click wiring until an adapter reaches a RecyclerView. On attach it unregisters itself
 * from listenerAdapter, then attaches a hit test and an action built from clickAdapter and the two
 * binders.
 */
package com.prilanor.android.view.recycler.extension

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachListener
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import viewclick.viewClickBinder

internal class SimpleItemClickAttachListener(
    private val listenerAdapter: BaseListAdapter<*, *>,
    private val clickAdapter: BaseListAdapter<*, *>,
    private val hitBinder: ItemTypeBinder,
    private val actionBinder: ItemTypeBinder,
    private val block: (item: Any) -> Unit,
) : AttachListener {
    override fun onAttached(view: RecyclerView) {
        // One-shot: bind the click handlers once the adapter gets its RecyclerView
        listenerAdapter.attachListeners?.remove(this@SimpleItemClickAttachListener)
        // hitBinder decides which rows the hit test accepts, and actionBinder decides which rows
        // run block. SimpleItemClickBinder passes the same binder for both.
        view.viewClickBinder().attach(
            SimpleItemClickAttachHitTest(clickAdapter, hitBinder),
            SimpleItemClickAttachAction(clickAdapter, actionBinder, block)
        )
    }
}
