/*
 * Binds a typed item click to a list adapter. If the adapter already has a RecyclerView, the hit
 * test and action are attached now. Otherwise an attach listener attaches them when a RecyclerView
 * arrives.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder
import viewclick.viewClickBinder

internal class SimpleItemClickBinder(
    private val binder: ItemTypeBinder,
    private val block: (item: Any) -> Unit,
) : (BaseListAdapter<*, *>) -> Unit {
    override fun invoke(listAdapter: BaseListAdapter<*, *>) {
        val adapter = listAdapter
        if (adapter.recyclerView == null) {
            // The adapter serves as both the listener owner and the click source, and binder
            // serves as both the hit binder and the action binder.
            adapter.addAttachListener(
                SimpleItemClickAttachListener(
                    adapter,
                    adapter,
                    binder,
                    binder,
                    block
                )
            )
        } else {
            adapter.recyclerView!!.viewClickBinder().attach(
                SimpleItemClickHitTest(adapter, binder),
                SimpleItemClickAction(adapter, binder, block)
            )
        }
    }
}
