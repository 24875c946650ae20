package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class SimpleItemActionInner(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val action: (item: Any) -> Unit,
) : (View) -> Unit {
    
    override fun invoke(view: View) {
        view.findViewHolder(adapter)?.let {
            // The adapter is cast to RecyclerListAdapter<*, *>, so any other adapter type throws here; a
            // missing item skips the action.
            val data = (adapter as RecyclerListAdapter<*, *>).getItem(it.bindingAdapterPosition) ?: return
            val holder = if (it.itemViewType != delegate.typeId) null else it
            // The action receives only the item, and runs only for rows matching this delegate's
            // type.
            holder?.let { action(data) }
        }
    }
}
