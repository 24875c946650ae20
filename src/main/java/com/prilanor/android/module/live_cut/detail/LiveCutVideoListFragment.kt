/*
 * Shows one tab of live-cut videos as a three-column grid, opens a shared-element video preview
 * when a video is clicked, and keeps the grid in step with events sent back from that preview.
 * onCreateView builds the RecyclerView and registers two item types. onViewCreated adds URL
 * preloading and subscribes to the detail view model's scroll-to-top events and to the preview's
 * event stream. bindPaging feeds the list view model's paging flow into the adapter. Each fragment
 * gets its own list view model, built around the activity-scoped detail view model and the video
 * type read from the arguments.
 */
package com.prilanor.android.module.live_cut.detail

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.extension.jetpack.FunctionViewModelFactory
import com.prilanor.android.common.extension.recycler.attachPaging
import com.prilanor.android.common.extension.recycler.bind
import com.prilanor.android.common.widget.viewpager.BaseViewPagerFragment
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.graphic.video.PreloadRequestListener
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.shanjian.helper.PreloadHelper
import com.prilanor.android.view.recycler.extension.firstVisibleItemPosition
import com.prilanor.android.view.recycler.extension.isAtTop
import com.prilanor.android.view.recycler.extension.lastVisibleItemPosition
import com.prilanor.android.view.recycler.extension.onEachPaging
import com.prilanor.android.view.recycler.extension.setupGrid
import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.ListPreloader
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.MultiTypeAdapterBuilder
import com.prilanor.android.view.recycler.multitype.MultiTypeRegistration
import com.prilanor.android.view.recycler.multitype.doOnItemClick
import k0.AppContexts
import o5.SpacingDecoration
import r0.LightClick
import v4.dp
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class LiveCutVideoListFragment : BaseViewPagerFragment() {

    /**
     * Assigned in onCreateView; any read before that throws, so every method using it must run
     * after the view exists.
     */
    lateinit var listView: RecyclerView
    lateinit var adapter: BaseListAdapter<Any, *>

    /**
     * Activity-scoped, so every tab shares the same liveDetail and stateEvents.
     */
    val detailViewModel: LiveCutDetailViewModel by activityViewModels()
    val listViewModel: LiveCutVideoListViewModel by viewModels(factoryProducer = {
        FunctionViewModelFactory(LiveCutVideoListViewModel::class.java) {
            // The factory runs on first access to listViewModel, which therefore needs the
            // arguments and the activity view model to be available by then.
            LiveCutVideoListViewModel(videoTypeOf(), detailViewModel)
        }
    })

    companion object {
        // Null only when the "entity" argument is absent; callers either return early or fall back
        // on null.
        internal fun LiveCutVideoListFragment.videoTypeOf() = argumentData.bundle.getSerializable("entity") as VideoType?
    }

    @LightClick(requires = "checkLightClick")
    private fun forwardVideoPreview(holder: RecyclerView.ViewHolder, item: LiveVideoEntity) {
        // Returns without doing anything until the live detail has loaded.
        val detail = detailViewModel.liveDetail.value ?: return
        val videoType = videoTypeOf() ?: return
        // The start index is counted among video items only, so header items do not shift it: with
        // a header followed by videos A, B, C, clicking B gives index 1.
        val videos = listViewModel.videoItems.items.filterIsInstance<LiveVideoEntity>()
        VideoStreamCompat.openWithShared(
            this,
            listViewModel.videoSource.sid,
            FromType.LiveCut,
            videos.indexOfFirst { it.id == item.id },
            LiveVideoMapper.toVideoStreams(videos, detail.title),
            LiveCutVideoFetcher(detail.id, detail.title, videoType),
            holder.itemView,
            ::findExitSharedElement,
        )
    }

    /**
     * Maps a preview position back to an adapter position so the preview can animate back into the
     * matching cell; returning null leaves it without a target view.
     */
    private fun findExitSharedElement(position: Int, entity: VideoStreamEntity): View? {
        val target = listViewModel.resolvePosition(position, entity.id)
        if (target < 0) return null
        // Rejects holders whose layout position differs from their adapter position, meaning
        // adapter updates are still pending, so a view now showing another item is not used.
        return listView.findViewHolderForAdapterPosition(target)
            ?.takeIf { it.layoutPosition == it.bindingAdapterPosition }
            ?.itemView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stored in listView here so the preload, scroll and preview callbacks set up later can
        // reach it.
        val recyclerView = RecyclerView(requireContext()).also {
            listView = it
        }
        recyclerView.setupGrid(3)
        recyclerView.setHasFixedSize(true)
        val decorationBuilder = SpacingDecoration.Builder(recyclerView.context)
        // 10dp gaps between cells and, through the edge flags below, also around the outer border.
        decorationBuilder.horizontalSpacing = 10.dp
        decorationBuilder.verticalSpacing = 10.dp
        decorationBuilder.includeLeftEdge = true
        decorationBuilder.includeRightEdge = true
        decorationBuilder.includeTopEdge = true
        decorationBuilder.includeBottomEdge = true
        recyclerView.addItemDecoration(decorationBuilder.build())
        val adapterBuilder = MultiTypeAdapterBuilder<Any>()
        adapter = adapterBuilder.adapter().also {
            it.bind(this)
        }
        val videoItemBinder = VideoItemBinder()
        // Clicking a video cell opens the preview starting at that item.
        videoItemBinder.doOnItemClick { holder, item ->
            forwardVideoPreview(holder, item)
        }
        adapterBuilder.registry.register(MultiTypeRegistration(LiveVideoEntity::class.java, videoItemBinder))
        val generatingDelegate = VideoGeneratingDelegate()
        // The header delegate occupies one of the three grid columns.
        generatingDelegate.setSpanSize(1)
        adapterBuilder.registry.register(MultiTypeRegistration(ClipsHeaderItem::class.java, generatingDelegate))
        // Data only arrives once bindPaging starts collecting listViewModel.pagingFlow into this
        // adapter.
        recyclerView.attachPaging(adapterBuilder.pagingAdapter())
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        recyclerView.setBackgroundColor(getColorInt(R.color.white))
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preloadHelper = PreloadHelper()
        // Preload URLs are looked up by adapter position; positions that are not videos yield no
        // video URL.
        preloadHelper.attach(listView) {
            (adapter.getItemOrNull(it) as? LiveVideoEntity)?.renderVideoUrl.orEmpty()
        }
        ListPreloader(adapter, PreloadRequestListener(preloadHelper, 1), false)
        // Scrolls to the top only on a move-to-top event, and only when the list is not already
        // there; collection stops with the view lifecycle.
        detailViewModel
            .stateEventFlow
            .filter { state -> state == StateEvent.TAB_PAGE_MOVE_TO_TOP }
            .filter { !listView.isAtTop }
            .onEach { listView.scrollToPosition(0) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        VideoStreamCompat.previewEvent(this).onEach {
            when (it) {
                is VideoStreamEvent.FocusVideo -> {
                    // A negative result means the focused video is not in this list, so the event
                    // is ignored.
                    val target = listViewModel.resolvePosition(it.position, it.id)
                    if (target >= 0) {
                        val firstVisible = listView.firstVisibleItemPosition
                        val lastVisible = listView.lastVisibleItemPosition
                        // Example: with positions 3 to 11 visible, target 12 falls outside, so the
                        // header is collapsed and the list scrolls to it.
                        val isVisible = target in firstVisible..lastVisible
                        if (isVisible) {
                            listView
                                .findViewHolderForAdapterPosition(target)
                                ?.takeIf { viewHolder -> viewHolder.layoutPosition == viewHolder.bindingAdapterPosition }
                                ?.itemView
                                ?.let { itemView ->
                                    val visibleRect = Rect()
                                    itemView.getLocalVisibleRect(visibleRect)
                                    // A partly clipped cell also collapses the header, giving the
                                    // cell more room on screen.
                                    if (visibleRect.height() < itemView.height) {
                                        detailViewModel.stateEvents.tryEmit(StateEvent.HEADER_NOT_EXPAND)
                                    }
                                }
                        } else {
                            detailViewModel.stateEvents.tryEmit(StateEvent.HEADER_NOT_EXPAND)
                            listView.scrollToPosition(target)
                        }
                    }
                }

                is VideoStreamEvent.UpdateVideos -> {
                    // Replaces the list's videos with the set the preview sent back under that
                    // source id.
                    listViewModel.replaceVideos(it.sid, it.items)
                }

                is VideoStreamEvent.DeleteVideo -> {
                    // Reports false to the preview when the video type is missing; otherwise it
                    // reports the result of the detail view model's delete.
                    it.onDone(videoTypeOf()?.let { type -> detailViewModel.deleteVideoSafely(it.id, type) } ?: false)
                }

                is VideoStreamEvent.PublishRecord -> {
                    // The video type may be null here; it is passed on unchanged.
                    detailViewModel.recordPublish(it.id, videoTypeOf())
                }

                is VideoStreamEvent.DownloadRecord -> {
                    detailViewModel.recordDownload(it.id, videoTypeOf())
                }

                is VideoStreamEvent.Ignored -> Unit
            }

        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun getRecyclerView(): RecyclerView = listView

    override fun bindPaging() {
        // Uses viewLifecycleOwner, so this must be called only while the fragment's view exists.
        onEachPaging(listViewModel.pagingFlow, adapter).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return AppContexts.from(this)
    }
}
