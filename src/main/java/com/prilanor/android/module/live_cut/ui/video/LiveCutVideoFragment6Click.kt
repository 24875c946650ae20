/*
 * Builds the click handler that initAdapter6 binds right away when the adapter is attached. It
 * finds the clicked row's item and passes it to deleteVideoProxy for rows of the delegate's view
 * type.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal fun LiveCutVideoFragment.initAdapter6__1(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View) -> Unit = { view ->
    val holder = findViewHolder(view, adapter)
    if (holder != null) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) for an unbound holder, so
        // the item may be missing.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition)
        // only items of this delegate's view type are handled
        if (item != null && holder.itemViewType == delegate.typeId) {
            // The cast relies on the view-type check that precedes it.
            deleteVideoProxy(item as LiveVideoEntity)
        }
    }
}
