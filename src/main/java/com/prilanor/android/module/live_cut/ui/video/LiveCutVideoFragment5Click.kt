/*
 * Builds the click handler that initAdapter5 binds: it looks up the clicked row's item and passes
 * it to deleteVideoProxy when the row is of the delegate's view type.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.view.View
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal fun LiveCutVideoFragment.initAdapter5__1(
    adapter: RecyclerListAdapter<*, *>,
    delegate: ItemViewDelegate<*, *>
): (View) -> Unit = { view ->
    val holder = findViewHolder(view, adapter)
    if (holder != null) {
        // bindingAdapterPosition may be RecyclerView.NO_POSITION (-1) once the holder is unbound,
        // so the item lookup can come back empty.
        val item = adapter.getItemOrNull(holder.bindingAdapterPosition)
        // only items of this delegate's view type are handled
        if (item != null && holder.itemViewType == delegate.typeId) {
            // The cast holds only because the view-type check passed first.
            deleteVideoProxy(item as LiveVideoEntity)
        }
    }
}
