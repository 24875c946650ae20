/*
 * Shows live videos in a three-column grid and handles preloading, preview on click, deletion of
 * failed items and scroll-to-top. bindView builds the multi-type list adapter and the
 * RecyclerView, then sets on the recycler the adapter returned by the paging scope. onSetupView
 * then attaches the preloader, click handling and state collection. These read recyclerView,
 * adapter and normalDelegate, so bindView must have run first. Flows and deletion run in the view
 * lifecycle scope and stop when the view is destroyed.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.ComponentCoroutines
import app.adapter.ItemViewHolder
import app.callback.ViewComponentKits
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.jetpack.parentViewModels
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.detail.LiveDetailViewModel
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoFailedDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoLoadingDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoNormalDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoSmartDelegate
import com.prilanor.android.module.live_cut.detail.video.multitype.LiveVideoViewTypeConfig
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnListChanged
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.bumptech.glide.Glide
import app.recycler.decoration.ItemDividerDecoration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import nestedscroll.NestedScrollHelper

abstract class AbsLiveVideoListFragment : EmptyPresenterHost() {

    /**
     * Assigned inside bindView. onSetupView, PreviewClick and VisibleItemCollector read it.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * PreviewClick does nothing while this is null.
     */
    var listViewModel: LiveVideoListViewModel? = null
    /**
     * The inner list adapter built from the delegates, not the adapter actually set on
     * recyclerView, which wraps it.
     */
    lateinit var adapter: RecyclerListAdapter<LiveVideoEntity, *>
    /**
     * Kept so click handling can pass it to PreviewClick, which only opens a preview for holders
     * whose view type equals this delegate's typeId.
     */
    private lateinit var normalDelegate: LiveVideoNormalDelegate
    /**
     * Supplies deleteVideo, and its state drives scroll-to-top and the preview title.
     */
    val parentViewModel: LiveDetailViewModel by parentViewModels()


    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)


    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Needs a view, because viewLifecycleOwner throws without one, and is cancelled with it. The
     * toast shows only after deleteVideo returns without throwing.
     */
    fun deleteVideo(item: LiveVideoEntity) {
        ComponentCoroutines.launchScope(viewLifecycleOwner.lifecycleScope) {
            coroutineScope {
                // The loading is tied to this inner coroutineScope, which finishes only after the
                // delete and the toast below.
                this@AbsLiveVideoListFragment.showDelayLoadingIn(this, 200)
                parentViewModel.deleteVideo(item.id)
                showToast(getString(R.string.live_cut_del_success))
            }
        }
    }

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // One config instance is shared by all four delegates.
        val viewTypeConfig = LiveVideoViewTypeConfig(
            ViewUtils.dpToPx(2),
            "107:142",
            -1,
            -2,
        )
        val glide = Glide.with(this)

        //展示视频
        val bindTypes = LazyMultiType<LiveVideoEntity>()
        // All four delegates below are registered for the same item class, so click handling tells
        // rows apart by holder type or binding instead.
        bindTypes.addDelegate(
            MultiTypeItem(LiveVideoEntity::class.java, LiveVideoSmartDelegate(viewTypeConfig, glide))
        )
        bindTypes.addDelegate(
            MultiTypeItem(LiveVideoEntity::class.java, LiveVideoLoadingDelegate(viewTypeConfig))
        )
        val failedDelegate = LiveVideoFailedDelegate(viewTypeConfig)
        bindTypes.addDelegate(MultiTypeItem(LiveVideoEntity::class.java, failedDelegate))
        val normal = LiveVideoNormalDelegate(viewTypeConfig, glide)
        normalDelegate = normal
        bindTypes.addDelegate(MultiTypeItem(LiveVideoEntity::class.java, normal))

        adapter = bindTypes.finish().also {
            injectComponent(it, component)
        }


        // Built in code rather than inflated. The field is assigned inside apply so onSetupView
        // can reach it.
        return RecyclerView(requireContext()).apply {
            recyclerView = this
            NestedScrollHelper.attachTouchInterceptor(this, true)
            layoutManager = GridLayoutManagerCompat(context, 3, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            addItemDecoration(
                ItemDividerDecoration.Builder(context).apply {
                    width = ViewUtils.dpToPx(10)
                    height = ViewUtils.dpToPx(10)
                    skipFirst = true
                    skipLast = true
                    skipHeader = true
                }.build()
            )
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(getAppColor(R.color.white))

            // Inside apply, a bare adapter means RecyclerView.adapter, so the fragment's field
            // needs the qualified this.
            val listAdapter = this@AbsLiveVideoListFragment.adapter
            val scope = DefaultPagingConcatScope()
            configurePagingScope(scope)
            // configurePagingScope has already run, so subclass additions are in place before
            // complete wraps listAdapter.
            adapter = scope.complete(listAdapter)
        }
    }

    /**
     * Subclass hook, called once per bindView before the scope is completed. The default adds
     * nothing.
     */
    open fun configurePagingScope(adapter: DefaultPagingConcatScope) {

    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        preloadViewPreviewCache()
        collectVideoPreviewEvent()
        scrollWhileAppBarExpanded()
    }

    // 滚动时预加载视频预览缓存
    private fun preloadViewPreviewCache() {
        // For each position, the preloader gets that item's renderVideoUrl, or null where the
        // adapter has no item. It is reset on every list change.
        val preloader = ScrollPreloader()
        preloader.attach(recyclerView) { position -> adapter.getItemOrNull(position)?.renderVideoUrl }
        adapter.doOnListChanged { preloader.reset() }
    }

    /**
     * Inside with(VideoStreamCompat), this means VideoStreamCompat, so the fragment is named with
     * a qualified this.
     */
    private fun collectVideoPreviewEvent() {
        with(VideoStreamCompat) {
            // Clicks on normal items ask for a preview; the result arrives through previewEvent
            // and is handled only while the view lifecycle is alive.
            // 点击删除按钮删除该视频 (a tap on a failed row deletes it)
            adapter.doOnItemClick { holder, item ->
                if (holder is VideoNormalViewHolder) PreviewClick(adapter, normalDelegate, this@AbsLiveVideoListFragment, this).invoke(holder.itemView)
                else if ((holder as? ItemViewHolder<*>)?.binding is ItemLiveVideoFailedBinding) deleteVideo(item)
            }
            previewEvent(this@AbsLiveVideoListFragment).onEach {
                PreviewEventHandler(this, this@AbsLiveVideoListFragment).handle(it)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Jumps to the first item on each state with the app bar expanded while the list can still
     * scroll up. Example: an expanded state arrives while scrolled down, so scrollToPosition(0)
     * runs. The next expanded state finds canScrollVertically(-1) false and is dropped.
     */
    private fun scrollWhileAppBarExpanded() {
        parentViewModel.state
            .filter { it.isAppBarExpanded }
            .filter { recyclerView.canScrollVertically(-1) }
            .onEach { recyclerView.scrollToPosition(0) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
