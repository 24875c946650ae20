/*
 * Long-press handler that deletes the pressed IPConfig through the fragment. It returns true only
 * when a holder is found, its item exists and its view type matches the delegate's, so the delete
 * was called; every other case returns false.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class IPImageListFragment8(
    val adapter: RecyclerView.Adapter<*>,
    val itemDelegate: ItemViewDelegate,
    val fragment: IPImageListFragment
) : Function1<View, Boolean> {
    override fun invoke(view: View): Boolean {
        val holder = view.findViewHolder(adapter) ?: return false
        val item = (adapter as RecyclerListAdapter).itemAt(holder.bindingAdapterPosition) ?: return false
        if (holder.itemViewType != itemDelegate.typeId) {
            return false
        }
        // The cast assumes the delegate's view type holds IPConfig items.
        val config = item as IPConfig
        fragment.deleteIPImage(config)
        return true
    }
}
