/*
 * Click handler that resolves a clicked item view to its view holder and bound item. When the row
 * has the delegate's view type, it asks the fragment to delete that video.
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

class VideoList20AttachDelete(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : Function1<View, Unit> {
    override fun invoke(itemView: View) {
        itemView.findViewHolder(adapter)?.let { holder ->
            (adapter as RecyclerListAdapter).getItemOrNull(holder.bindingAdapterPosition)?.takeIf {
                // Rows of any other view type are ignored, so this handler can serve a list that
                // mixes several row types.
                holder.itemViewType == delegate.typeId
            }?.let {
                // An item shown with this view type is expected to be an MVideo, and any other
                // item throws ClassCastException here.
                val video = it as MVideo
                holder as FailedViewHolder
                GraphicVideoListFragment.dispatchDeleteVideo(fragment, video)
            }
        }
    }
}
