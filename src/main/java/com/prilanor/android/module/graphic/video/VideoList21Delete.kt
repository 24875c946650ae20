/*
 * Click handler that maps a clicked row to its view holder and item, and for rows of the
 * delegate's view type asks the fragment to delete the video.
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

class VideoList21Delete(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
): Function1<View, Unit> {
    override fun invoke(view: View) {
        view.findViewHolder(adapter)?.let { holder ->
            (adapter as RecyclerListAdapter).getItemOrNull(holder.bindingAdapterPosition)?.takeIf {
                // Restricting to the delegate's typeId keeps clicks on other row types from
                // triggering a delete.
                holder.itemViewType == delegate.typeId
            }?.let {
                // Such rows are expected to hold MVideo items, and any other item type throws
                // ClassCastException.
                val video = it as MVideo
                holder as FailedViewHolder
                GraphicVideoListFragment.dispatchDeleteVideo(fragment, video)
            }
        }
    }
}
