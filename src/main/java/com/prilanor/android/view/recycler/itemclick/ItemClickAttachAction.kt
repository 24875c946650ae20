/*
 * Registers item clicks on a recycler through ItemClickBinder, pairing a DoOnItemClickHandler
 * built from adapter and target with an ItemClickAction that delivers holder and item to action,
 * and stores the returned remover in wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.ItemClickBinder

internal class ItemClickAttachAction(
    private val adapter: RecyclerListAdapter<*, *>,
    private val intervalMs: Long,
    private val target: (Any?) -> Unit,
    private val wrapper: ListenerHolder,
    private val action: (RecyclerView.ViewHolder, Any) -> Unit
) : (RecyclerView) -> Unit {

    override fun invoke(recycler: RecyclerView) {
        val remover = ItemClickBinder.from(recycler).bind(
            intervalMs,
            DoOnItemClickHandler(adapter, target),
            ItemClickAction(adapter, action)
        )
        // Each call overwrites the previous remover.
        wrapper.listener = remover
    }
}
