/*
 * Opens a video preview when a list item is clicked. The handler serves as a (View) -> Unit
 * callback and finds the holder of the clicked view in the adapter. It then passes the item, the
 * list view model's sid, videos and a new fetcher, and the fragment's recycler view to
 * LiveVideoUtils.openPreview. If any of these lookups fails, the click ends without doing
 * anything.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class ItemClickHandler(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat,
) : (View) -> Unit {

    override fun invoke(clickView: View) {
        // Returns when the clicked view does not belong to a holder of this adapter.
        val vh = clickView.findViewHolder(adapter) ?: return
        val position = vh.bindingAdapterPosition
        // The adapter is cast to RecyclerListAdapter, and a null item ends the click.
        val item = (adapter as RecyclerListAdapter).getItem(position) ?: return
        // Only holders of the delegate's view type go on; for any other type the elvis in the else
        // branch returns.
        val videoVH = if (vh.itemViewType == delegate.typeId) { vh } else null ?: return
        val videoItem = item as LiveVideoEntity
        val videoHolder = videoVH as VideoNormalViewHolder
        // Without the fragment's list view model, nothing opens.
        val viewModel = fragment.listViewModel ?: return
        LiveVideoUtils.openPreview(
            compat = compat,
            component = fragment.component,
            sid = viewModel.syncHelper.sid,
            videoItem = videoItem,
            videoType = fragment.parentViewModel.state.value.videoTypeId(),
            videos = viewModel.videos,
            paging = viewModel.createFetcher(),
            imageView = videoHolder.itemView,
            onExitElementBinder = compat.findExitSharedElement(
                fragment.recyclerView,
                { it.itemView },
                viewModel::findVideoPosition
            )
        )
    }
}
