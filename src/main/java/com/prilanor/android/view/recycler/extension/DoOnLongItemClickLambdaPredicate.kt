/*
 * Long-click predicate: finds the holder for the clicked view, fetches the adapter item at its
 * binding position and returns block's answer, or false when either is missing.
 */
package com.prilanor.android.view.recycler.extension

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AdapterItems
import com.prilanor.android.view.recycler.list.BaseListAdapter

private class DoOnLongItemClickLambdaPredicate(
    private val adapter: RecyclerView.Adapter<*>,
    private val block: (holder: RecyclerView.ViewHolder, item: Any) -> Boolean
) : (View) -> Boolean {

    override fun invoke(v: View): Boolean {
        val holder = v.findHolder(adapter) ?: return false
        // The adapter must be a BaseListAdapter, or this cast throws ClassCastException.
        val item = AdapterItems.getItem(
            adapter as BaseListAdapter<*, *>,
            holder.bindingAdapterPosition
        ) ?: return false
        return block(holder, item)
    }
}
