/*
 * Click handler for list rows: it finds the clicked row's view holder and item, and for rows of
 * the delegate's view type it dispatches deletion of that video to the fragment.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder

class VideoList20Delete(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : Function1<View, Unit> {
    override fun invoke(itemView: View) {
        itemView.findViewHolder(adapter)?.let { holder ->
            (adapter as RecyclerListAdapter).getItemOrNull(holder.bindingAdapterPosition)?.takeIf {
                // The view type check limits deletion to rows rendered by this delegate, so clicks
                // on other rows pass through without effect.
                holder.itemViewType == delegate.typeId
            }?.let {
                // Items in such rows must be MVideo, and anything else throws ClassCastException.
                val video = it as MVideo
                holder as FailedViewHolder
                GraphicVideoListFragment.dispatchDeleteVideo(fragment, video)
            }
        }
    }
}
