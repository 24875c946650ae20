/*
 * Calls action with the clicked view's holder and its adapter item, skipping the call when either
 * is null.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import touch.findViewHolder

internal class ItemClickAction(
    private val adapter: RecyclerView.Adapter<*>,
    private val action: (RecyclerView.ViewHolder, Any) -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The adapter must be a RecyclerListAdapter, or the cast below throws ClassCastException.
        view.findViewHolder(adapter)?.let { holder ->
            val item = (adapter as RecyclerListAdapter<*, *>).itemAt(holder.bindingAdapterPosition)
            if (item != null) {
                action(holder, item)
            }
        }
    }
}
