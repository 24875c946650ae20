/*
 * Turns a tap on a failed video row into fragment.deleteVideo, for the immediate-bind path of
 * FailedVideoDeleteClickSetup. The tapped view is resolved to its holder and the item is fetched
 * by adapter position. The delete runs only if the holder's view type matches the delegate.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import app.adapter.ItemViewHolder

internal class FailedVideoDeleteClickFunction(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Without a holder for the view, nothing happens.
        findViewHolder(view, adapter)?.run {
            // adapter has to be a RecyclerListAdapter for this cast. When no item comes back, this
            // return leaves invoke, not only run.
            val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter, bindingAdapterPosition) ?: return
            // Rows of other types stop here, before the LiveVideoEntity cast.
            if (itemViewType != delegate.typeId) return
            val entity = item as LiveVideoEntity
            val binding = this as ItemViewHolder<*>
            fragment.deleteVideo(entity)
        }
    }
}
