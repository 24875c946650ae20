/*
 * Forwards a tap on a list row to GraphicVideoListFragment.dispatchForwardPreview with that row's
 * MVideo, looking the item up in adapter at the holder's binding position.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class ListViewClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : (View) -> Unit {
    override fun invoke(root: View) {
        // Returning here or below drops the tap: there is no holder, no item, or a holder type
        // unequal to delegate.typeId, such as 2 against 4.
        val holder = root.findViewHolder(adapter) ?: return
        val data = RecyclerListHelper.getItem(adapter as RecyclerListAdapter, holder.bindingAdapterPosition)
            ?.takeIf { holder.itemViewType == delegate.typeId } ?: return
        data as MVideo
        GraphicVideoListFragment.dispatchForwardPreview(fragment, data)
    }
}
