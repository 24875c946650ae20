/*
 * Builds a click handler that resolves the clicked view to its row's item and passes that item to
 * deleteVideoProxy when the row is of the delegate's view type.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal fun LiveCutVideoFragment.initAdapter7__1(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View) -> Unit = { view ->
    val holder = findViewHolder(view, adapter)
    if (holder != null) {
        // An unbound holder reports RecyclerView.NO_POSITION (-1), so the item lookup may find
        // nothing.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition)
        // only items of this delegate's view type are handled
        if (item != null && holder.itemViewType == delegate.typeId) {
            // The cast to LiveVideoEntity depends on the view-type check above.
            deleteVideoProxy(item as LiveVideoEntity)
        }
    }
}
