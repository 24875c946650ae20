/*
 * Registers long clicks on a recycler through ItemClickBinder, pairing a DoOnLongItemClickHandler
 * built from adapter and target with a LongItemClickAction, and keeps the returned remover in
 * wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import touch.ItemClickBinder

internal class LongItemClickAttachAction(
    private val adapter: RecyclerListAdapter<*, *>,
    private val target: (Any?) -> Unit,
    private val wrapper: ListenerHolder,
    private val action: (RecyclerView.ViewHolder, Any) -> Boolean
) : (RecyclerView) -> Unit {

    override fun invoke(recycler: RecyclerView) {
        // Unlike the click variants, bind gets no interval here.
        val remover = ItemClickBinder.from(recycler).bind(
            DoOnLongItemClickHandler(adapter, target),
            LongItemClickAction(adapter, action)
        )
        wrapper.listener = remover
    }
}
