/*
 * Long-click action for attach-time binding. It calls block with the item at the clicked holder's
 * bound position and returns block's result, with no view-type check.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem

internal class SimpleLongItemClickAttachAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (item: Any) -> Boolean,
) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        // Returns false when no holder is found or getItem gives null.
        return ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let {
                block.invoke(it)
            }
        } ?: false
    }
}
