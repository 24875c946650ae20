/*
 * Attaches click handling to a RecyclerView by binding an ItemClickBinder and storing the
 * resulting listener in the ListenerHolder. It repeats inline what ItemHitTester and
 * ItemClickHandler do, but with separate delegates for hit testing and for clicks. The adapter is
 * typed as RecyclerListAdapter, so getItem needs no cast. A click that passes every check opens
 * the preview through LiveVideoUtils.openPreview.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/*
* RecyclerView点击代理
* */
internal class RecyclerClickBinder(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*>,
    private val clickDelegate: ItemViewDelegate<*>,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat,
) : (RecyclerView) -> Unit {

    /**
     * Each call binds anew and overwrites wrapper.listener with the latest binding; intervalMs is
     * handed to the binder unchanged.
     */
    override fun invoke(v: RecyclerView) {
        // Inside the lambdas, return@bind leaves only that lambda. The hit test then gives null. A
        // click is dropped when the view has no holder, the position has no item, the holder's
        // type is not clickDelegate's, or there is no list view model.
        wrapper.listener = ItemClickBinder.from(v).bind(
            intervalMs = intervalMs,
            hitTest = { hitView, event ->
                val vh = hitView.findViewHolder(adapter) ?: return@bind null
                vh.hitTestView(vh.takeIf { it.itemViewType == hitDelegate.typeId }?.itemView, event = event)
            },
            onClick = { clickView ->
                val vh = clickView.findViewHolder(adapter) ?: return@bind
                val position = vh.bindingAdapterPosition
                val item = adapter.getItem(position) ?: return@bind
                val videoVH = vh.takeIf { it.itemViewType == clickDelegate.typeId } ?: return@bind
                val videoItem = item as LiveVideoEntity
                val videoHolder = videoVH as VideoNormalViewHolder
                val viewModel = fragment.listViewModel ?: return@bind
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
                        getItemView = { it.itemView },
                        getInitPosition = viewModel::findVideoPosition
                    )
                )
            }
        )
    }
}
