/*
 * Builds the click handler used by initAdapter6__2: it finds the clicked row's item and hands it
 * to deleteVideoProxy if the row is of the delegate's view type.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal fun LiveCutVideoFragment.initAdapter63__1(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View) -> Unit = { view ->
    val holder = findViewHolder(view, adapter)
    if (holder != null) {
        // A holder that is no longer bound reports RecyclerView.NO_POSITION (-1), so the lookup
        // may find no item.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition)
        // only items of this delegate's view type are handled
        if (item != null && holder.itemViewType == delegate.typeId) {
            // The preceding type check is what lets this cast assume a LiveVideoEntity.
            deleteVideoProxy(item as LiveVideoEntity)
        }
    }
}
