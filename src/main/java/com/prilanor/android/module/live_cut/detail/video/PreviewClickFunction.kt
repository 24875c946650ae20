/*
 * Opens a video preview when a row of the delegate's view type is clicked. Each click maps the
 * clicked view back to its holder, and the holder's adapter position back to an item. Only a
 * matching item, a matching holder and a non-null list view model reach
 * LiveVideoUtils.openPreview, which gets the row's item view as its anchor. Any lookup that fails
 * ends the click with no effect.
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

class PreviewClickFunction(
	private val adapter: RecyclerView.Adapter<*>,
	private val delegate: ItemViewDelegate<LiveVideoEntity>,
	private val fragment: AbsLiveVideoListFragment,
	private val compat: VideoStreamCompat
) : (View) -> Unit {
	override fun invoke(view: View) {
		view.findViewHolder(adapter)?.run {
			// Rows of other view types give null here, so clicks on them open nothing.
			val item = (adapter as RecyclerListAdapter<*>).getItem(bindingAdapterPosition)
				?.takeIf { this.itemViewType == delegate.typeId } as LiveVideoEntity?
			val viewHolder = item?.let { this as VideoNormalViewHolder }
			val viewModel = fragment.listViewModel
			if (item != null && viewHolder != null && viewModel != null) {
				// A new fetcher is created on every click, and the exit shared-element mapper is
				// looked up on the fragment's recycler view.
				LiveVideoUtils.openPreview(
					compat = compat,
					fragment = fragment.component,
					sourceId = viewModel.syncHelper.key,
					entity = item,
					cornerText = fragment.parentViewModel.state.value.id(),
					videoList = viewModel.videos,
					fetcher = viewModel.createFetcher(),
					anchorView = viewHolder.itemView,
					exitSharedElementMapper = compat.findExitSharedElement(
						fragmentOrRecyclerView = fragment.recyclerView,
						filter = ExitSharedElementFilter,
						mapper = ExitSharedElementMapper(viewModel)
					)
				)
			}
		}
	}
}
