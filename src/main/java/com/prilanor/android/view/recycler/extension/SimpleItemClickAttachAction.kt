/*
 * Click action used when binding happens on attach. It resolves the clicked view's holder and
 * fetches the item at its bindingAdapterPosition. It calls block only for holders whose view type
 * equals binder.viewType.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleItemClickAttachAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
    private val block: (item: Any) -> Unit,
) : (View) -> Unit {
    override fun invoke(v: View) {
        ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let { item ->
            holder.takeIf { _ -> holder.itemViewType == binder.viewType }?.let {
                block.invoke(item)
            }
        } }
    }
}
