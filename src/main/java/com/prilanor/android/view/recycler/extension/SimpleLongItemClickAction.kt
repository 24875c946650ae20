package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItem

/**
 * Returns the block's result as the long-click outcome; false when no holder or item is found.
 */
internal class SimpleLongItemClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (item: Any) -> Boolean,
) : (View) -> Boolean {
    override fun invoke(v: View): Boolean {
        return ClickHelper.holderOf(v, adapter)?.let { holder ->
            (adapter as BaseListAdapter<*, *>).getItem(holder.bindingAdapterPosition)?.let {
                // The block's Boolean return value is passed back to the caller unchanged.
                block.invoke(it)
            }
        } ?: false
    }
}
