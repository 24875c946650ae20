/*
 * Shows one category's theme templates in a two-column staggered grid and fills it from a paging
 * flow. The category comes from the "id" argument, and its view model is cached in the parent view
 * model's registry. onCreateView builds the RecyclerView and adapter in code. Once the view is
 * attached inside a ViewPager2, it shares that pager's view pool and ties cover animations to
 * scrolling, paging, lifecycle and adapter. onViewCreated waits for a lifecycle state, then starts
 * paging, scroll-to-top handling and video preview events. Tapping an item opens a video stream,
 * and that stream's events scroll the list back to the chosen theme or append fetched items.
 */
package com.prilanor.android.module.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManagerCompat
import androidx.recyclerview.widget.setRecycleAllViewsOnDetach
import annotation.ClickGuard
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.animatable.AnimatableHostImpl
import com.prilanor.android.common.animatable.LifecycleAnimatableKt
import com.prilanor.android.common.animatable.ImageViewAnimatableMapping
import com.prilanor.android.common.animatable.RecyclerAdapterAnimatableKt
import com.prilanor.android.common.animatable.ScrollAnimatableKt
import com.prilanor.android.common.animatable.ViewPagerAnimatableKt
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.jetpack.doOnTargetState
import com.prilanor.android.common.extension.jetpack.parentViewModels
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.itemvisible.isFirstItemVisible
import com.prilanor.android.view.recycler.list.doOnListChanged
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import app.recycler.decoration.DecorationUtils
import app.viewpager.RecyclerViewHelper
import com.prilanor.android.view.common.ViewUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nestedscroll.NestedScrollHelper

class TemplateListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView

    /**
     * Holds the inner theme adapter used for paging, clicks and cover lookup, while the
     * RecyclerView itself is given a wrapper around it.
     */
    internal lateinit var adapter: ThemeListAdapter

    private val parentViewModel by parentViewModels<CreateMainViewModel>()

    /**
     * getOrPut makes a recreated fragment with the same id reuse the cached TemplateListViewModel,
     * so its paging state and started flag outlive this view; a missing "id" falls back to an
     * empty key.
     */
    private val listViewModel by lazy {
        val sid = arguments?.getString("id") ?: ""
        parentViewModel.templateRegistry.viewModels.getOrPut(sid) { TemplateListViewModel(sid) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val recyclerView = RecyclerView(context).apply {
            this@TemplateListFragment.recyclerView = this
            // Taking the id from the cached view model gives the same category the same view id
            // each time the view is rebuilt.
            id = listViewModel.viewId
            clipToPadding = false
            // Glide requests are tied to the parent fragment when nested, otherwise to the
            // activity.
            val glide = if (parentFragment == null) {
                Glide.with(requireActivity())
            } else Glide.with(requireParentFragment())
            val themeAdapter = ThemeListAdapter(listViewModel.categoryId, glide)
            // The parent fragment, or the activity when there is none, must implement
            // ViewComponent, or this cast throws ClassCastException.
            injectComponent(themeAdapter, (parentFragment ?: requireActivity()) as ViewComponent)
            this@TemplateListFragment.adapter = themeAdapter
            // The RecyclerView gets the wrapper that DefaultPagingConcatScope builds around
            // themeAdapter, while the field keeps only themeAdapter.
            adapter = DefaultPagingConcatScope().complete(themeAdapter)

            DecorationUtils.withPadding(this, ViewUtils.dpToPx(8), ViewUtils.dpToPx(14))
            // Keeps the existing top and bottom padding and sets both sides to 16dp; with
            // clipToPadding false, items can scroll through that padding.
            setPadding(ViewUtils.dpToPx(16), paddingTop, ViewUtils.dpToPx(16), paddingBottom)
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutManager = StaggeredGridLayoutManagerCompat(2, StaggeredGridLayoutManager.VERTICAL)
        }
        // Setup that needs the pager is deferred to attach time instead of running here.
        recyclerView.doOnAttachToViewPager2()
        return recyclerView
    }

    // Once attached inside a ViewPager2, share its view pool and drive the cover animations
    private fun RecyclerView.doOnAttachToViewPager2() {
        doOnAttach {
            // Throws IllegalArgumentException if no ViewPager2 is found for this list.
            val viewPager = requireNotNull(RecyclerViewHelper.findViewPager(this))
            NestedScrollHelper.attachTouchInterceptor(this, true)
            setRecycledViewPool(RecyclerViewHelper.getSharedRecycledViewPool(viewPager))
            // The lambda's result scales with the current child count, so 6 children give 18.
            setRecycleAllViewsOnDetach { _, _, state -> state.childCount * 3 }
            AnimatableHostImpl(this).apply {
                ScrollAnimatableKt.bindScrollListener(this)
                ViewPagerAnimatableKt.bindViewPager(this, viewPager)
                // Animations are bound to the view lifecycle with RESUMED as the target state.
                LifecycleAnimatableKt.bindLifecycle(this, viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                RecyclerAdapterAnimatableKt.bindAdapterAnimatable(this, this@TemplateListFragment.adapter,
                    ImageViewAnimatableMapping { holder ->
                        (holder as TemplateItemViewHolder).templateView.ivCover
                    })
            }.installPreDrawListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A view model that has already started only waits for STARTED, while a fresh one waits
        // for RESUMED before paging and previews begin.
        viewLifecycleOwner.doOnTargetState(
            if (listViewModel.started) Lifecycle.State.STARTED else Lifecycle.State.RESUMED
        ) {
            initPreview()
            // Paging data is collected into the adapter while the view lifecycle is at least
            // STARTED.
            LifecycleFlowLauncher(
                listViewModel.pagingFlow.collectBy(adapter.toPagingCollector()),
                viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
            ).launchIn()
            // scroll back to the top when requested and the first item is out of view
            parentViewModel.state
                .filter { it.isAppBarExpanded }
                .filter { !isFirstItemVisible(recyclerView) }
                .onEach {
                    // Jumps straight to START_POSITION without smooth scrolling.
                    recyclerView.scrollToPosition(START_POSITION)
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun initPreview() {
        with(VideoStreamCompat) {
            val preloader = ScrollPreloader()
            // The preloader asks for a video URL per position; positions whose item is not an
            // MThemeInfo, or that have no preVideoUrl, yield an empty URL.
            preloader.attach(recyclerView) { (adapter.getItemOrNull(it) as? MThemeInfo)?.preVideoUrl ?: "" }
            // Preload state is reset on each list change, so it never refers to positions from an
            // older list.
            adapter.doOnListChanged { preloader.reset(true) }
            adapter.doOnItemClick { holder: TemplateItemViewHolder, item: MThemeInfo ->
                forwardPreview(holder, item)
            }
            previewEvent(this@TemplateListFragment)
                .onEach {
                    if (it is VideoStreamEvent.SelectVideo) {
                        // Maps the stream's position and video id to a list index, makes that item
                        // fully visible, then collapses the app bar.
                        recyclerView.ensureItemViewCompletelyVisible({ listViewModel.indexOfTheme(it.position, it.videoId) }) {
                            parentViewModel.setAppBarExpanded(false)
                        }
                    } else if (it is VideoStreamEvent.AppendVideo) {
                        // Items loaded inside the stream are appended to this list's view model
                        // under the event's sid.
                        listViewModel.appendStream(it.sid, it.data)
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    @ClickGuard(requires = ["checkLightClick", "checkLoggedIn"])
    private fun VideoStreamCompat.forwardPreview(
        holder: RecyclerView.ViewHolder,
        item: MThemeInfo
    ) {
        val sourceFromId = listViewModel.syncHelper.sourceId
        val themeList = listViewModel.themes.items
        // Passes the source id, the current themes, a fetcher for further pages, the tapped cover
        // as the enter view and an exit lookup that resolves an index by position and id; if the
        // holder has no cover view, nothing opens.
        openVideoStream(
            this,
            this@TemplateListFragment,
            sourceFromId,
            item,
            themeList,
            TemplateListViewModel.TemplateVideoFetcher(listViewModel.categoryId, listViewModel.repository),
            adapter.getCoverView(holder) ?: return,
            recyclerView.findExitSharedElement(adapter::getCoverView) { position, entity ->
                listViewModel.indexOfTheme(position, entity.id)
            }
        )
    }

    companion object {
        /**
         * Adapter position that the scroll-to-top handling jumps to.
         */
        const val START_POSITION = 0
    }
}
