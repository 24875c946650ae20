/*
 * Dispatches appeal clicks from list rows. The clicked view is resolved to its holder and the item
 * at its bindingAdapterPosition is looked up. When the holder's view type equals the delegate's
 * typeId, the item is passed as an MVideo to GraphicVideoListFragment.dispatchAppealVideo.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class AppealItemClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        val holder = view.findViewHolder(adapter)
        if (holder == null) {
            return
        }
        // A holder mid-removal reports NO_POSITION (-1), and any null item that results from this
        // lookup stops the click before the view type is checked.
        val position = holder.bindingAdapterPosition
        val item = RecyclerListHelper.getItemAt(adapter as RecyclerListAdapter, position)
        if (item == null) {
            return
        }
        val viewType = delegate.typeId
        val wrapHolder = holder.takeIf { it.itemViewType == viewType }
        if (wrapHolder == null) {
            return
        }
        val data = item as MVideo
        GraphicVideoListFragment.dispatchAppealVideo(fragment, data)
    }
}
