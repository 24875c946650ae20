/*
 * Handles a tap on an image item. It finds the tapped view's holder in adapter, looks up its item
 * and, only for holders of the delegate's view type, opens the editor for an already selected
 * IPConfig or selects an unselected one. Any failed lookup returns without action.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemViewHolder
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.itemselect.isItemSelectedAt
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class IPImageListFragment62(
    val adapter: RecyclerView.Adapter<*>,
    val itemDelegate: ItemViewDelegate,
    val imageDelegate: IPImageDelegate,
    val fragment: IPImageListFragment
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val holder = view.findViewHolder(adapter) ?: return
        // The cast requires adapter to be a RecyclerListAdapter; any other adapter throws
        // ClassCastException.
        val item = (adapter as RecyclerListAdapter).itemAt(holder.bindingAdapterPosition) ?: return
        if (holder.itemViewType != itemDelegate.typeId) {
            return
        }
        val config = item as IPConfig
        // A selected item opens its editor on the click, an unselected one is selected.
        if (imageDelegate.selection.isItemSelectedAt(holder as ItemViewHolder)) {
            fragment.editIPImage(config)
        } else {
            fragment.selectIPImage(config)
        }
    }
}
