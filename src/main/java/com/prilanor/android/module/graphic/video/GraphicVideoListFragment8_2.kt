/*
 * Cancels a loading row's video task on click by resolving the view to its holder, then to its
 * item, and passing that item to the fragment.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.video.list.LoadingViewHolder
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class GraphicVideoListFragment8_2(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Stops without effect on a missing holder, a null item at bindingAdapterPosition, or
        // another view type; for matching rows the LoadingViewHolder and MVideo casts must hold or
        // they throw.
        view.findViewHolder(adapter)?.also { viewHolder ->
            RecyclerListHelper.getItem(adapter as RecyclerListAdapter, viewHolder.bindingAdapterPosition)?.also { item ->
                viewHolder.takeIf {
                    it.itemViewType == delegate.typeId
                }?.let { it as LoadingViewHolder }?.run {
                    fragment.dispatchCancelVideoTask(item as MVideo)
                }
            }
        }
    }
}
