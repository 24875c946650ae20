/*
 * Builds a click handler that finds the clicked row's item and passes it to deleteVideoProxy as a
 * LiveVideoEntity, but only when the row belongs to the given delegate.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal fun LiveCutVideoFragment.initAdapter4__1(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View) -> Unit = { view ->
    val holder = findViewHolder(view, adapter)
    if (holder != null) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) for a holder that is no
        // longer bound, so the lookup may find no item.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition)
        // only items of this delegate's view type are handled
        if (item != null && holder.itemViewType == delegate.typeId) {
            // The view-type check is what the cast relies on; an item of any other class would
            // throw ClassCastException.
            deleteVideoProxy(item as LiveVideoEntity)
        }
    }
}
