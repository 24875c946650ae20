/*
 * Runs the long-press action for a row: it finds the view holder behind the view, reads that row's
 * item from the adapter, and calls the action only for holders matching the delegate's typeId.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class LongItemActionInner(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val action: (RecyclerView.ViewHolder, data: Any) -> Boolean,
) : (View) -> Boolean {
    
    override fun invoke(parent: View): Boolean {
        return parent.findViewHolder(adapter)?.let {
            val data = (adapter as RecyclerListAdapter<*, *>).getItem(it.bindingAdapterPosition) ?: return false
            val holder = if (it.itemViewType != delegate.typeId) null else it
            // The result counts as handled only when the action itself returns true; a missing
            // holder, a missing item or a type mismatch gives false.
            holder?.let { action(holder, data) }
        } == true
    }
}
