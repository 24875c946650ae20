package com.prilanor.android.module.live_cut.ui.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchInScope
import com.prilanor.android.common.coroutine.launchSafely
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.lifecycle.factory
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoFailedDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoLoadingDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoNormalDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoViewTypeConfig
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.internal.checkMainThread
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.bindCollector
import com.prilanor.android.view.recycler.list.doOnDataChanged
import com.prilanor.android.view.recycler.list.obtainListCollector
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.multitype.doOnItemClick
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.base2.EmptyPresenterHost
import app.recycler.ConcatAdapterUtils
import context.appContextOf
import app.recycler.decoration.ItemDividerDecoration
import decoration.applyItemDecoration
import annotation.ClickGuard
import listener.findHolder
import listener.hitView
import listener.itemClicks
import util.DensityUtils

class LiveCutVideoFragment : EmptyPresenterHost() {

    private lateinit var videoLayout: LiveCutVideoLayout

    private lateinit var listAdapter: RecyclerListAdapter<LiveVideoEntity, *>

    private lateinit var normalDelegate: LiveVideoNormalDelegate

    private val viewModel: LiveCutVideoViewModel by viewModels(factoryProducer = factory {
        LiveCutVideoViewModel(getArgument("entity"))
    })

    @ClickGuard(requires = "checkLightClick")
    private fun deleteVideo(item: LiveVideoEntity) {
        viewLifecycleOwner.lifecycleScope.launchSafely {
            // The loading view is tied to this coroutine, so it ends when the delete finishes or
            // fails.
            showDelayLoadingIn(this, 200)
            viewModel.deleteVideo(item.id)
            // The toast only appears after deleteVideo returns. A thrown error skips it and goes
            // to launchSafely.
            showToast(getString(R.string.live_cut_del_success))
        }
    }

    @ClickGuard(requires = "checkLightClick")
    private fun forwardLiveDetail() {
        finish()
    }

    /**
     * Maps a preview event back to an adapter position. Returns -1 when the id is not found and
     * the position still lies inside the list. Example: with 8 items (lastIndex 7), an unknown id
     * at position 9 yields 7, while an unknown id at position 3 yields -1.
     */
    private fun findVideoPosition(position: Int, id: String): Int {
        val index = viewModel.videoList.findIndex(position, id)
        // itemCount comes from the layout manager, so it covers every concatenated adapter, not
        // only listAdapter. With no layout manager it becomes -1, and the result is then -1.
        val lastIndex = (videoLayout.rvVideo.layoutManager?.itemCount ?: 0) - 1
        // 未找到且位置已越过末尾时，定位到最后一项
        return if (index == -1 && position >= lastIndex) lastIndex else index
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return appContextOf(this)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // Collection follows the view lifecycle, so it stops when the view is destroyed.
        viewModel.pages.bindCollector(listAdapter.obtainListCollector())
            .launchInScope(viewLifecycleOwner.lifecycle)
            .start()

        preloadViewPreviewCache()

        collectVideoPreviewEvent()
    }

    private fun preloadViewPreviewCache() {
        val preloader = ScrollPreloader()

        preloader.attach(videoLayout.rvVideo) { position ->
            listAdapter.getItem(position)
        }

        // Any data change makes earlier preload positions stale, so the preloader starts over.
        listAdapter.doOnDataChanged { preloader.reset() }
    }

    private fun collectVideoPreviewEvent() {
        with(VideoStreamCompat) {
            normalDelegate.doOnItemClick { _, item ->
                openPreview(component, item.id)
            }
            previewEvent(component).onEach { event ->
                val position = findVideoPosition(event.position, event.id)
                // A negative position means no match, so the list is left where it is.
                if (position >= 0) videoLayout.rvVideo.scrollToPosition(position)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    override fun bindView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without the "entity" argument no view is built, and onSetupView cannot use the lateinit
        // fields.
        getArgument<LiveDetailEntity>("entity") ?: return null

        // videoLayout, listAdapter and normalDelegate are assigned here. onSetupView and the click
        // handlers read them later, so this must run first.
        return LiveCutVideoLayout(requireContext(), null).also { layout ->
            videoLayout = layout
            val viewTypeConfig = LiveVideoViewTypeConfig(
                DensityUtils.dp(4),
                "100:133",
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, )
            val requestManager = Glide.with(this)

            // All three delegates register the same LiveVideoEntity class, so their order of
            // registration matters to how the builder chooses among them.
            val builder = LazyMultiType<LiveVideoEntity>()
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, LiveVideoLoadingDelegate(viewTypeConfig)))
            val failedDelegate = LiveVideoFailedDelegate(viewTypeConfig)
            // 点击删除按钮删除该视频
            failedDelegate.doOnItemClick(target = { holder -> holder.binding.tvDelete }) { _, item ->
                deleteVideo(item)
            }
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, failedDelegate))
            normalDelegate = LiveVideoNormalDelegate(viewTypeConfig, requestManager)
            checkMainThread()
            // Each item's id serves as its key in the normal delegate.
            normalDelegate.itemKey = { it.id }
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, normalDelegate))

            listAdapter = builder.build()

            val moreLastAdapter = MoreLastAdapter(listAdapter)
            // The loading adapter is added after listAdapter and moreLastAdapter, so its items
            // come last in the concatenated list.
            val loading = LoadingAdapter(20, listAdapter)

            layout.rvVideo.setHasFixedSize(true)
            val decorationBuilder = ItemDividerDecoration.Builder(layout.rvVideo.context)
            decorationBuilder.width = DensityUtils.dp(10)
            decorationBuilder.height = DensityUtils.dp(10)
            // skipFirst leaves the first item without a divider, so only the gaps between items
            // get 10dp.
            decorationBuilder.skipFirst = true
            layout.rvVideo.applyItemDecoration(decorationBuilder.build())
            layout.rvVideo.layoutManager = LinearLayoutManagerCompat(layout.rvVideo.context, RecyclerView.HORIZONTAL, false)
            layout.rvVideo.setPadding(
                DensityUtils.dp(16),
                layout.rvVideo.paddingTop,
                DensityUtils.dp(16),
                layout.rvVideo.paddingBottom,
            )
            // The 16dp side padding stays scrollable instead of clipping the items.
            layout.rvVideo.clipToPadding = false
            // Item animations are turned off for this list.
            layout.rvVideo.itemAnimator = null
            // The row order is listAdapter, then moreLastAdapter, then loading. findVideoPosition
            // relies on listAdapter starting at position 0.
            layout.rvVideo.adapter = ConcatAdapterUtils.concat(listAdapter, moreLastAdapter).also {
                it.addAdapter(loading)
            }

            layout.tvAllVideo.setOnClickListener {
                forwardLiveDetail()
            }

            // 点击末尾的“更多”项跳转到直播详情
            itemClicks(layout.rvVideo).subscribe(0L, { view, event ->
                val holder = findHolder(view, loading)
                // Only holders that belong to the loading adapter are hit-tested. A null result
                // ignores every other row.
                if (holder == null) null else hitView(holder, holder.itemView, event)
            }) { view ->
                if (findHolder(view, loading) != null) {
                    forwardLiveDetail()
                }
            }
        }
    }
}
