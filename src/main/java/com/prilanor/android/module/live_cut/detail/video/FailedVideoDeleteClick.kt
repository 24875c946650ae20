/*
 * Delete click for failed video rows, bound by FailedVideoDeleteBinder when the RecyclerView is
 * already attached. It maps the tapped view to its holder, reads the item at
 * bindingAdapterPosition, and sends it to fragment.deleteVideo only when the holder's type equals
 * delegate.typeId.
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

internal class FailedVideoDeleteClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A view outside this adapter has no holder, and the click is dropped.
        findViewHolder(view, adapter)?.run {
            // Throws if adapter is not a RecyclerListAdapter. A null item makes invoke return at
            // once.
            val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter, bindingAdapterPosition) ?: return
            // The type guard runs before the LiveVideoEntity cast, which assumes the delegate's
            // rows hold that entity.
            if (itemViewType != delegate.typeId) return
            val entity = item as LiveVideoEntity
            val binding = this as ItemViewHolder<*>
            fragment.deleteVideo(entity)
        }
    }
}
