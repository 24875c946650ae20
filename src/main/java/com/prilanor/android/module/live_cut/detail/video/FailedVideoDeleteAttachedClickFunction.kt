/*
 * Delete click for failed video rows, used by FailedVideoDeleteAttachAction after attach. It
 * resolves the tapped view to its holder, looks up the bound item by bindingAdapterPosition, and
 * passes it to fragment.deleteVideo when the row type is the delegate's.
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

internal class FailedVideoDeleteAttachedClickFunction(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Null holder means the click came from a view outside this adapter, and nothing happens.
        findViewHolder(view, adapter)?.run {
            // The cast requires a RecyclerListAdapter. A missing item returns from invoke without
            // deleting.
            val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter, bindingAdapterPosition) ?: return
            // The view type is checked after the lookup and before the LiveVideoEntity cast, which
            // holds only if the delegate's rows carry that entity.
            if (itemViewType != delegate.typeId) return
            val entity = item as LiveVideoEntity
            val binding = this as ItemViewHolder<*>
            fragment.deleteVideo(entity)
        }
    }
}
