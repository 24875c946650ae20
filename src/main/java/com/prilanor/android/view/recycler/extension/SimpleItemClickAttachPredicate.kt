/*
 * Click handler that resolves the clicked view to its holder, looks up the item at its binding
 * position and passes it to block; a missing holder or item skips the call.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AdapterItems
import com.prilanor.android.view.recycler.list.BaseListAdapter

private class SimpleItemClickAttachPredicate(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (Any) -> Unit
) : (View) -> Unit {

    override fun invoke(v: View) {
        val holder = v.findHolder(adapter) ?: return
        // This cast throws ClassCastException unless the adapter is a BaseListAdapter.
        val item = AdapterItems.getItem(
            adapter as BaseListAdapter<*, *>,
            holder.bindingAdapterPosition
        ) ?: return
        block(item)
    }
}
