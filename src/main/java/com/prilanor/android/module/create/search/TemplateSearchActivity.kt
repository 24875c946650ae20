/*
 * Builds a template search screen: a search bar whose content area is a two-column staggered grid
 * of paged template results, wrapped in a drag-refresh layout. Search start and clear events from
 * the bar go to the view model, and its paging flow is collected into the adapter while the
 * lifecycle is at least STARTED. Cover images animate only while the screen is RESUMED, preview
 * video URLs are preloaded during scrolling, and tapping a card opens a video stream preview.
 * Events from that preview scroll the grid back to the selected template or hand more template ids
 * to the view model.
 */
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
import com.prilanor.android.common.animatable.LifecycleAnimatableKt
import com.prilanor.android.common.animatable.ImageViewAnimatableMapping
import com.prilanor.android.common.animatable.RecyclerAdapterAnimatableKt
import com.prilanor.android.common.animatable.ScrollAnimatableKt
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.DragRefreshHelper
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.create.TemplateItemViewHolder
import com.prilanor.android.module.create.ThemeListAdapter
import com.prilanor.android.module.create.openVideoStream
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnListChanged
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import app.recycler.decoration.DecorationUtils
import app.callback.ViewComponentKits
import com.prilanor.android.view.common.ViewUtils
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.util.AndroidKits

/**
 * 模板搜索页
 */
class TemplateSearchActivity : LocalActivityBase() {

    val viewModel by viewModels<TemplateSearchViewModel>()

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    init {
        // The base class builds the content through this provider, and bindView always receives a
        // null saved state, so nothing is restored from it.
        setViewProvider { inflater, container, _ -> bindView(inflater, container, null) }
    }

    /**
     * These three are assigned only in bindView and initResultView, so forwardPreview and
     * preloadText must not run before the result view has been created.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: ThemeListAdapter
    private lateinit var searchLayout: TemplateSearchLayout

    private fun bindView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The local shadows the field so the listeners below capture this instance directly.
        val searchLayout = TemplateSearchLayout(this, null)
        this.searchLayout = searchLayout

        searchLayout.btnCancel.setOnClickListener {
            finishSelf(null)
        }

        searchLayout.doOnSearchStart(viewModel::searchStart)
        searchLayout.doOnSearchClear(viewModel::searchClear)

        // The result grid is not built here: the search layout calls this factory when it needs
        // its content view.
        searchLayout.contentFactory = this::initResultView

        // Focus is requested and the keyboard is shown after a delay, so the user can type as soon
        // as the screen opens.
        searchLayout.searchInput.run {
            requestFocus()
            isFocusable = true
            AndroidKits.showKeyboardDelayed(searchLayout.context, this)
        }
        return searchLayout
    }

    private fun initResultView(): View = RecyclerView(this).also { recycler ->
        recyclerView = recycler

        with(recycler) {
            // With clipToPadding off, items scroll through the padding area instead of being cut
            // off at its edge.
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutManager = StaggeredGridLayoutManagerCompat(2, RecyclerView.VERTICAL)

            DecorationUtils.withPadding(this, ViewUtils.dpToPx(8), ViewUtils.dpToPx(14))

            // Only the left, top and right padding change; the existing bottom padding is kept.
            setPadding(ViewUtils.dpToPx(16), ViewUtils.dpToPx(10), ViewUtils.dpToPx(16), paddingBottom)
        }

        // The Glide request manager is bound to this activity, so image loads follow its
        // lifecycle.
        adapter = ThemeListAdapter(requestManager = Glide.with(this)).also {
            it.injectComponent(this)
        }

        val animatableHost = AnimatableHostImpl(recycler)
        ScrollAnimatableKt.bindScrollListener(animatableHost)
        // Cover animations are tied to scrolling, the adapter and the lifecycle, and run only
        // while the activity is at least RESUMED.
        LifecycleAnimatableKt.bindLifecycle(animatableHost, lifecycle, Lifecycle.State.RESUMED)
        RecyclerAdapterAnimatableKt.bindAdapterAnimatable(animatableHost, adapter,
            ImageViewAnimatableMapping { (it as TemplateItemViewHolder).templateView.ivCover })
        animatableHost.installPreDrawListener()

        // The concat scope wraps the template adapter with paging support, and loadEnabled turns
        // on loading of further pages.
        recycler.adapter = DefaultPagingConcatScope().apply {
            loadEnabled = true
            detachListener = { config ->
                config.setRefreshView { _, _ ->
                    searchLayout.createHintView().apply {
                        layoutParams = FrameLayout.LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT
                        ).also { params ->
                            params.gravity = Gravity.CENTER
                            // The bottom margin is half the search bar's height with margins,
                            // which moves the centred hint up so it sits clear of the bar.
                            params.bottomMargin = searchLayout.searBarHeightWithMargins / 2
                        }
                        text = "暂时搜索不到相关模板，换个词试试"
                    }
                }
            }
            // The refresh header's empty view is the hint shown when a search returns no templates.
        }.complete(adapter)

        // Pages reach the adapter only while the lifecycle is at least STARTED.
        LifecycleFlowLauncher(viewModel.pagingFlow.collectBy(adapter.toPagingCollector()), lifecycle, Lifecycle.State.STARTED).launchIn()

        with(VideoStreamCompat) {
            // 滑动预加载
            val preloader = ScrollPreloader()
            // For each position the preloader asks preloadText for a URL, and it is reset whenever
            // the list changes so earlier positions are not reused.
            preloader.attach(recyclerView) { pos -> preloadText(pos) }
            adapter.doOnListChanged { preloader.reset() }

            // 详情预览
            adapter.doOnItemClick { holder: TemplateItemViewHolder, theme: MThemeInfo ->
                forwardPreview(holder, theme)
            }

            // Preview events are collected in lifecycleScope, so they are handled for as long as
            // the activity lives.
            previewEvent(this@TemplateSearchActivity).onEach {
                when (it) {
                    is VideoStreamEvent.SelectVideo -> {
                        // The grid position is found from the event's position and video id, and
                        // that item is then scrolled fully into view.
                        recyclerView.ensureItemViewCompletelyVisible {
                            viewModel.indexOfThemeId(it.position, it.videoId)
                        }
                    }
                    is VideoStreamEvent.AppendVideo -> {
                        viewModel.moreThemeId(it.sid, it.data.filterIsInstance<MThemeInfo>())
                    }
                    else -> Unit
                }
            }.launchIn(lifecycleScope)
        }
    }.let { DragRefreshHelper.createDragRefreshLayout(it) }.apply {
        // The drag-refresh layout gets the same template adapter so that pull-to-refresh can act
        // on it.
        setAdapter(this@TemplateSearchActivity.adapter)
    }

    /**
     * The annotation names the light-click and logged-in checks that must pass before a preview
     * opens.
     */
    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun VideoStreamCompat.forwardPreview(holder: RecyclerView.ViewHolder, theme: MThemeInfo) {
        val sid = viewModel.syncHelper.sourceId
        val themeList = viewModel.themeList.items
        val fetcher = TemplateSearchViewModel.TemplateVideoFetcher(
            viewModel.searchKeyword,
            viewModel.repository
        )
        // If the holder has no cover view, no preview opens.
        val coverView = adapter.getCoverView(holder) ?: return
        openVideoStream(
            this,
            this@TemplateSearchActivity,
            sid,
            theme,
            themeList,
            fetcher,
            coverView,
            recyclerView.findExitSharedElement(adapter::getCoverView) { position, entity ->
                viewModel.indexOfThemeId(position, entity.id)
            }
        )
    }

    private fun preloadText(position: Int): String {
        // Returns an empty string when the position has no item, the item is not an MThemeInfo, or
        // its preview URL is null.
        return (adapter.getItemOrNull(position) as? MThemeInfo)?.preVideoUrl.orEmpty()
    }
}
