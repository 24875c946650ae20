/*
 * Opens the video preview for a clicked item view. It resolves the holder and item in adapter,
 * then gathers everything openPreview needs from the list and parent view models: source id,
 * videos, fetcher, title and the anchor view. It also builds an exit lookup, which maps a position
 * and video to an index in the store, to find the shared element when the preview closes.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.View
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import touch.findViewHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate


class PreviewClick(
    private val adapter: RecyclerListAdapter<LiveVideoEntity, *>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat
) : (View) -> Unit {
    override fun invoke(item: View) {
        val holder = item.findViewHolder(adapter) ?: return
        // bindingAdapterPosition is relative to the adapter that bound the holder, so it indexes
        // this adapter even when the recycler holds a wrapping adapter.
        val position = holder.bindingAdapterPosition
        val data = adapter.getItem(position) ?: return
        // Clicks on any other view type stop here.
        val candidate = if (holder.itemViewType == delegate.typeId) holder else null
        val t = candidate ?: return
        val entity = data as LiveVideoEntity
        val videoHolder = t as VideoNormalViewHolder
        // With no list view model there is no source to preview from, so the click is ignored.
        val viewModel = fragment.listViewModel ?: return
        val owner = fragment.getComponent()
        val key = viewModel.syncHelper.sourceId
        val videos = viewModel.getVideos()
        val fetcher = viewModel.createFetcher()
        val title = fragment.parentViewModel.state.value.title
        val anchor = videoHolder.itemView
        val exitLookup = with(compat) {
            fragment.recyclerView.findExitSharedElement({ it.itemView }) { position, video -> viewModel.store.indexOf(position, video.id) }
        }
        compat.openPreview(owner, key, entity, title, videos, fetcher, anchor, exitLookup)
    }
}
