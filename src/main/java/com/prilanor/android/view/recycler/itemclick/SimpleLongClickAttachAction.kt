/*
 * Registers long clicks on a recycler through ItemClickBinder with NestedLongClickHitTest and
 * NestedLongClickAction, and keeps the returned remover in wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.ItemClickBinder

internal class SimpleLongClickAttachAction(
    private val adapter: RecyclerListAdapter<*, *>,
    private val wrapper: ListenerHolder,
    private val action: (Any) -> Boolean
) : (RecyclerView) -> Unit {

    override fun invoke(recycler: RecyclerView) {
        // No interval is passed to bind here, unlike in SimpleClickAttachAction.
        val remover = ItemClickBinder.from(recycler).bind(
            NestedLongClickHitTest(adapter),
            NestedLongClickAction(adapter, action)
        )
        wrapper.listener = remover
    }
}
