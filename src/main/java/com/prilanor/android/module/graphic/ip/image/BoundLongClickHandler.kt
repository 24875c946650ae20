/*
 * Handles a long press on a row. It finds the row's view holder, reads the IPConfig at that
 * holder's adapter position, and passes it to the fragment when the row has the delegate's view
 * type. It returns true only in that case and false for every rejected case.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.findViewHolder

internal class BoundLongClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
) : (View) -> Boolean {
    override operator fun invoke(parent: View): Boolean {
        val holder = parent.findViewHolder(adapter) ?: return false
        val position = holder.bindingAdapterPosition
        val ipConfig = (adapter as RecyclerListAdapter<*>).getItemOrNull(position) ?: return false
        // The type check runs after the item lookup. Rows of other view types are rejected even
        // when an item exists, so the IPConfig cast below is reached only for this delegate's
        // rows.
        if (holder.itemViewType != delegate.typeId) return false
        fragment.handleItemLongClick(ipConfig as IPConfig)
        return true
    }
}
