/*
 * Handles a click on a row. It resolves the view holder and the IPConfig at its adapter position,
 * then calls the fragment's handleItemClick with the image delegate, the holder and the item. A
 * missing holder, a missing item or another view type ends the call silently.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.findViewHolder

internal class NestedClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val ipDelegate: IPImageDelegate,
) : (View) -> Unit {
    override operator fun invoke(parent: View) {
        val holder = parent.findViewHolder(adapter) ?: return
        val position = holder.bindingAdapterPosition
        val ipConfig = (adapter as RecyclerListAdapter<*>).getItemOrNull(position) ?: return
        // Only rows of this delegate's type reach the casts below, which treat the holder as an
        // ItemViewHolder and the item as an IPConfig.
        if (holder.itemViewType != delegate.typeId) return
        fragment.handleItemClick(ipDelegate, holder as ItemViewHolder, ipConfig as IPConfig)
    }
}
