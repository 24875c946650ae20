/*
 * Handles a click on a list row: finds its holder, looks up the item at the holder's bound
 * position, and passes that item to block only when the holder's view type matches binder.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleItemClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
    private val block: (item: Any) -> Unit,
) : (View) -> Unit {
    override fun invoke(v: View) {
        // The adapter must be a BaseListAdapter, because it is cast here to reach getItem.
        ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let { item ->
            holder.takeIf { _ -> holder.itemViewType == binder.viewType }?.let {
                block.invoke(item)
            }
        } }
    }
}
