/*
 * Handles a long press on a row. It finds the view holder, reads the IPConfig at the holder's
 * adapter position, and hands it to the fragment only when the row has the delegate's view type.
 * It returns true only then and false otherwise.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.findViewHolder

internal class LongClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
) : (View) -> Boolean {
    override operator fun invoke(parent: View): Boolean {
        val holder = parent.findViewHolder(adapter) ?: return false
        val position = holder.bindingAdapterPosition
        val ipConfig = (adapter as RecyclerListAdapter<*>).getItemOrNull(position) ?: return false
        // This check comes after the lookup, so rows of another type are rejected even when they
        // have an item, and the IPConfig cast runs only for this delegate's rows.
        if (holder.itemViewType != delegate.typeId) return false
        fragment.handleItemLongClick(ipConfig as IPConfig)
        return true
    }
}
