package com.prilanor.android.module.create.search

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManagerCompat
import annotation.ClickGuard
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.animatable.AnimatableHostImpl
import com.prilanor.android.common.animatable.bindLifecycle
import com.prilanor.android.common.animatable.playOnScroll
import com.prilanor.android.common.animatable.registerImageView
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.withLifecycle
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.asDragRefreshLayout
import com.prilanor.android.common.extension.recycler.observeLifecycle
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.create.TemplateViewHolder
import com.prilanor.android.module.create.ThemeListAdapter
import com.prilanor.android.module.create.VideoStreamLauncher
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnListChanged
import com.prilanor.android.view.recycler.list.itemOrNull
import com.prilanor.android.view.recycler.paging.asPagingCollector
import com.prilanor.android.view.recycler.paging.collectWith
import com.bumptech.glide.Glide
import app.recycler.decoration.DecorationUtils
import density.DensityUtils
import kits.ContextKits
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.AndroidKits

/**
 * 模板搜索页
 */
class TemplateSearchActivity : LocalActivityBase() {

    val viewModel by viewModels<TemplateSearchViewModel>()

    override val appContext: Context
        @DoNotStrip get() = ContextKits.getAppContext(this)

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ThemeListAdapter
    private lateinit var searchLayout: TemplateSearchLayout

    override fun bindView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val searchLayout = TemplateSearchLayout(this, null)
        this.searchLayout = searchLayout

        searchLayout.btnCancel.setOnClickListener {
            finishSelf(null)
        }

        searchLayout.doOnSearchStart(viewModel::searchStart)
        searchLayout.doOnSearchClear(viewModel::searchClear)

        // The result view is built through the factory instead of here, so initResultView sets
        // recyclerView and adapter only when the search layout asks for content.
        searchLayout.contentFactory = this::initResultView

        searchLayout.searchInput.run {
            // Focus and a delayed keyboard let the user type right away once the page opens.
            requestFocus()
            isFocusable = true
            AndroidKits.showKeyboardDelayed(searchLayout.context, this)
        }
        return searchLayout
    }

    private fun initResultView(): View = RecyclerView(this).also { recycler ->
        recyclerView = recycler

        with(recycler) {
            // With clipToPadding off, items scroll under the padding instead of being cut at its
            // edge.
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = StaggeredGridLayoutManagerCompat(2, RecyclerView.VERTICAL)

            DecorationUtils.withPadding(this, DensityUtils.dpi(8), DensityUtils.dpi(14))

            // Only the side and top padding are set; the bottom padding is kept as it was.
            setPadding(DensityUtils.dpi(16), DensityUtils.dpi(10), DensityUtils.dpi(16), paddingBottom)
        }

        adapter = ThemeListAdapter(requestManager = Glide.with(this)).also {
            it.observeLifecycle(this)
        }

        val animatableHost = AnimatableHostImpl(recycler)
        animatableHost.playOnScroll()
        // Animations are bound to RESUMED, so covers play only while the screen is in the
        // foreground.
        animatableHost.bindLifecycle(lifecycle, Lifecycle.State.RESUMED)
        animatableHost.registerImageView<TemplateViewHolder>(adapter) { it.templateView.ivCover }
        // Start is called after the scroll, lifecycle and image view registrations are in place.
        animatableHost.start()

        recycler.adapter = DefaultPagingConcatScope().apply {
            enableLoadMore()
            configHeader = { config ->
                config.setRefreshView { _, _ ->
                    searchLayout.createHintView().apply {
                        layoutParams = FrameLayout.LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT
                        ).also { params ->
                            params.gravity = Gravity.CENTER
                            // Half the search bar height is lifted off the bottom so the centered
                            // hint sits in the visible area below the bar.
                            params.bottomMargin = searchLayout.getSearBarHeightWithMargins() / 2
                        }
                        text = "暂时搜索不到相关模板，换个词试试"
                    }
                }
            }
            // Turning on the empty state makes the refresh header hint appear when a search
            // returns no templates.
            showEmpty = true
        }.concat(adapter)

        // Paging results are collected only while the lifecycle allows, so pages that arrive after
        // the screen is gone are not pushed into the adapter.
        viewModel.pagingFlow.collectWith(adapter.asPagingCollector()).withLifecycle(lifecycle).launch()

        with(VideoStreamCompat) {
            // 滑动预加载
            val preloader = ScrollPreloader()
            preloader.attach(recyclerView) { pos -> preloadText(pos) }
            // Any list change invalidates preload positions, so the preloader restarts its
            // tracking from the new contents.
            adapter.doOnListChanged { preloader.reset() }

            // 详情预览
            adapter.doOnItemClick { holder: TemplateViewHolder, theme: MThemeInfo ->
                forwardPreview(holder, theme)
            }

            previewEvent(this@TemplateSearchActivity).onEach {
                when (it) {
                    is VideoStreamEvent.SelectVideo -> {
                        // The returned item is scrolled fully into view before the selection is
                        // recorded, so the exit shared element can find its cover view on screen.
                        ensureItemViewCompletelyVisible(recyclerView) {
                            viewModel.selectPosition(it.position, it.videoId)
                        }
                    }
                    is VideoStreamEvent.AppendVideo -> {
                        // Only MThemeInfo items are kept; other entries appended from the preview
                        // stream are dropped before being passed with their sid.
                        viewModel.moreThemeId(it.sid, it.data.filterIsInstance<MThemeInfo>())
                    }
                }
            }.launchIn(lifecycleScope)
        }
    }.asDragRefreshLayout().apply {
        // The drag refresh layout drives the theme adapter directly, not the concat wrapper.
        setAdapter(this@TemplateSearchActivity.adapter)
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun VideoStreamCompat.forwardPreview(holder: RecyclerView.ViewHolder, theme: MThemeInfo) {
        // The sid and the theme list snapshot are read at click time so the preview pages continue
        // from the same search state.
        val sid = viewModel.pagingSyncHelper.sid
        val themeList = viewModel.currentThemeList()
        val fetcher = TemplateSearchViewModel.TemplateVideoFetcher(
            viewModel.searchKeyword,
            viewModel.repository
        )
        // Without a cover view there is no shared element to animate from, so the preview is not
        // launched.
        val coverView = adapter.getCoverView(holder) ?: return
        VideoStreamLauncher.launchForResult(
            this,
            this@TemplateSearchActivity,
            sid,
            theme,
            themeList,
            fetcher,
            coverView,
            findExitSharedElement(recyclerView, adapter::getCoverView, viewModel::findTemplatePosition)
        )
    }

    private fun preloadText(position: Int): String {
        // Positions outside the list or non-theme items give an empty string instead of failing.
        return (adapter.itemOrNull(position) as? MThemeInfo)?.preVideoUrl.orEmpty()
    }
}
