/*
 * Long-click action for a RecyclerView that is already attached. It finds the clicked holder,
 * fetches its item and returns block's result only if the holder's view type matches binder.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemTypeBinder

internal class SimpleLongItemClickBoundAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val binder: ItemTypeBinder,
    private val block: (item: Any) -> Boolean,
) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        // A missing holder, a missing item or a type mismatch falls through to false.
        return ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let { item ->
                holder.takeIf { _ -> holder.itemViewType == binder.viewType }?.let {
                    block.invoke(item)
                }
            }
        } ?: false
    }
}
