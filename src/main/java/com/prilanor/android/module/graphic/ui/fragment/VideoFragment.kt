/*
 * Shows a two-column, scroll-loaded list of generated videos, paged by an `sid` cursor that both
 * `loadData` and preview-screen events advance. `onSetupView` builds the list and its empty,
 * state, refresh and load hooks, then starts the first load. Tapping a completed video opens the
 * clip screen, and on return `scrollBackTo` restores the position. Preview events can also append
 * pages or delete items, and each delete reports its outcome back to the event.
 */
package com.prilanor.android.module.graphic.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.app.extension.applicationViewModelLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.graphic.openClip
import app.drag.recycler.ItemPositionCallback
import app.rights.isCompleted
import com.prilanor.android.module.graphic.adapter.VideoAdapter
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.databinding.RefreshRecyclerViewBinding
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.RecyclerViewWrapper

import com.prilanor.android.view.common.ViewUtils
import app.base2.EmptyPresenterHost
import app.api.ServiceLazy

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * 滚动加载视频列表
 */
@Deprecated("1.9.6废弃")
class VideoFragment : EmptyPresenterHost() {

    /**
     * Besides building the binding lazily, `also` registers the same lazy instance as the host's
     * view provider.
     */
    private val binding by ViewBindingLazy(RefreshRecyclerViewBinding::class.java).also { setViewProvider(it) }

    private val viewModel by applicationViewModelLazy(ListEventViewModel::class)

    private val adapter by lazy { VideoAdapter(this) }

    private val videoApi by ServiceLazy(ClipApi::class.java, this)

    /**
     * Paging cursor; an empty value asks for the first page, and each successful page or appended
     * event replaces it with the cursor the server returned.
     */
    private var sid: String = ""

    /**
     * Resets the cursor on refresh, then requests 10 items after it. Success stores the new cursor
     * before handing the page to the list; failures are reported through the completion handler.
     */
    fun loadData(refresh: Boolean) {
        if (refresh) sid = ""
        launchComponent {
            val page = videoApi.queryVideoRecord(sid, 10)!!
            sid = page.sid
            binding.rvRefresh.applyPageResult(PageResult.Succeed(refresh, sid, page.data, null))
        }.invokeOnCompletion { cause ->
            if (cause.let { it == null || it is CancellationException }) return@invokeOnCompletion
            binding.rvRefresh.applyPageResult(PageResult.Failed<MVideo>(refresh, cause))
        }
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.run {
            (rvRefresh.originView as RecyclerViewWrapper).apply {
                spanCount = 2
                // Two columns of the staggered layout (2); 2 is no orientation (the wrapper's manager threw on it).
                layoutType = 2
                updateLayoutManager()
            }

            (rvRefresh.originView as RecyclerViewWrapper).setDividerSpacing(
                ViewUtils.dpToPx(16), ViewUtils.dpToPx(16)
            )

            // Only items whose status is "completed" open; the clip screen gets the current cursor
            // and just the completed items, and its returned position/entity pair drives the
            // scroll back.
            adapter.itemClickListeners.add(ItemPositionCallback { item, _ ->
                if (item.status == "completed") {
                    VideoStreamCompat
                        .openClip(this@VideoFragment, sid, item, adapter.getItems(false).filter { it.isCompleted })
                        .then { pair -> scrollBackTo(pair) }
                }
            })

            rvRefresh.setAdapter(adapter)
            rvRefresh.setEmptyView(
                EmptyView(
                    theActivity,
                    ViewConfig().apply {
                        visible = false
                        width = 15
                        backgroundColor = 0xFF848485.toInt()
                        text = "生成的视频会保存到这里，快去创作吧"
                    }
                )
            )

            // The network-state listener is handed the list and this fragment, so retries can
            // reach back into it.
            rvRefresh.setStateView(StateView(rvRefresh.context, null).apply {
                setNetworkState(VideoClickListener(rvRefresh, this@VideoFragment))
            })

            // Pull-to-refresh and load-more listeners both receive this fragment.
            rvRefresh.setOnRefreshListener(
                VideoDragListener<View>(
                    this@VideoFragment
                )
            )
            rvRefresh.setOnLoadListener(
                VideoRetryListener(
                    this@VideoFragment
                )
            )

            // The preloader asks for a URL per adapter position; positions past the data, or items
            // without a URL, yield an empty string.
            ScrollPreloader().attach(this.rvRefresh.originView as RecyclerView) { pos ->
                if (pos < adapter.dataSize) {
                    return@attach adapter.getItem(pos)?.videoUrl ?: ""
                }
                return@attach ""
            }
        }

        // Any refresh event restarts paging from the first page.
        viewModel.refreshVideoEvents.onEach {
            loadData(true)
        }.launchIn(ComponentCoroutines.getComponentScope(this))

        loadData(true)

        // Events from the preview screen are collected in the same component scope, so they stop
        // when it ends.
        VideoStreamCompat.previewEvent(this).onEach {
            when (it) {
                is VideoStreamEvent.AppendVideo -> {
                    // Appended pages move the cursor too, so the next load-more continues after
                    // them; refresh is false, so existing items stay, and only `MVideo` entries
                    // are kept.
                    sid = it.sid
                    binding.rvRefresh.applyPageResult(
                        PageResult.Succeed(
                            false,
                            sid = it.sid,
                            data = it.data.filterIsInstance<MVideo>(),
                            null
                        )
                    )
                }

                is VideoStreamEvent.DeleteVideo -> {
                    // The id is looked up among current items; an unknown id reports false without
                    // touching the adapter, otherwise the adapter's delete result is reported.
                    val video = adapter.getItems(false)
                        .firstOrNull { v -> v.id == it.videoId }
                    if (video == null) {
                        it.report(false)
                    } else {
                        adapter.delete(video, ValueCallback<Boolean> { success ->
                            it.report(success)
                        })
                    }
                }

                else -> Unit
            }
        }.launchIn(ComponentCoroutines.getComponentScope(this))
    }

    /**
     * Back from the clip screen: scrolls to the video it ended on, found again by id when the
     * reported position no longer holds it.
     */
    private fun scrollBackTo(info: Pair<Int, VideoStreamEntity>?) {
        // The reported position is trusted only when it is in range and still holds the same id,
        // and the bounds checks run first so `getItem` never sees an out-of-range index. Example:
        // position 3 reported but item 3 now has another id, so the id is searched and, if found
        // at 5, the list scrolls to 5; a missing id scrolls nowhere.
        info?.let { pair ->
            if (pair.first < 0 || pair.first >= adapter.itemCount || pair.second.id != adapter.getItem(pair.first).id) {
                val entity = adapter.getItems(true).firstOrNull {
                    it.id == pair.second.id
                }
                entity?.let {
                    val position = adapter.indexOfItem(it)
                    if (position != -1) {
                        adapter.recyclerView.scrollToPosition(position)
                    }
                }
            } else {
                adapter.recyclerView.scrollToPosition(pair.first)
            }
        }
    }

    @DoNotStrip
    override fun getAppContext() = super.getAppContext()

    companion object {
        const val initialPage = 0
    }
}
