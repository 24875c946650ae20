/*
 * Registers plain item clicks on a recycler through ItemClickBinder, using NestedClickHitTest to
 * find the hit item view and NestedClickAction to hand the item to action.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.ItemClickBinder

internal class SimpleClickAttachAction(
    private val adapter: RecyclerListAdapter<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val action: (Any) -> Unit
) : (RecyclerView) -> Unit {

    override fun invoke(recycler: RecyclerView) {
        val remover = ItemClickBinder.from(recycler).bind(
            intervalMs,
            NestedClickHitTest(adapter),
            NestedClickAction(adapter, action)
        )
        // Storing the remover in wrapper replaces any earlier one.
        wrapper.listener = remover
    }
}
