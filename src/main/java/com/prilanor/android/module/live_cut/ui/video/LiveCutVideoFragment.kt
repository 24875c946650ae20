/*
 * Shows a live session's cut videos in a horizontal list where failed items can be deleted, normal
 * items open a preview, and a trailing entry or the "all videos" label closes the fragment.
 * bindView builds the layout and the adapter chain and assigns the lateinit fields; onSetupView
 * then feeds the view model's pages into that adapter, attaches a scroll preloader and starts
 * listening for preview events, so bindView must run first. Preview events come back through
 * VideoStreamCompat and are turned into deletes, scrolls, and download or publish records on the
 * view model. The nested function objects hold the same hit-test and tap logic as standalone
 * classes.
 */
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
import app.adapter.ItemViewHolder
import android.view.MotionEvent
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.module.live_cut.detail.video.LiveVideoUtils
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class LiveCutVideoFragment : EmptyPresenterHost() {

    /**
     * Assigned in bindView and later read by the preloader, the preview-event scroll and
     * VideoPreviewClickHandler.
     */
    private lateinit var videoLayout: LiveCutVideoLayout

    /**
     * Holds only the video rows; the more and loading adapters are concatenated after it, so its
     * positions start at 0 in the RecyclerView too.
     */
    private lateinit var listAdapter: RecyclerListAdapter<LiveVideoEntity, *>

    /**
     * Kept as a field so collectVideoPreviewEvent can attach the preview click after bindView has
     * created it.
     */
    private lateinit var normalDelegate: LiveVideoNormalDelegate

    /**
     * The factory reads the "entity" argument only when viewModel is first accessed, not when the
     * fragment is created.
     */
    private val viewModel: LiveCutVideoViewModel by viewModels(factoryProducer = factory {
        LiveCutVideoViewModel(getArgument("entity"))
    })

    /**
     * Runs in the view lifecycle scope, so destroying the view cancels it; the success toast is
     * reached only if viewModel.deleteVideo returns normally.
     */
    @ClickGuard(requires = "checkLightClick")
    private fun deleteVideo(item: LiveVideoEntity) {
        viewLifecycleOwner.lifecycleScope.launchSafely {
            showDelayLoadingIn(this, 200)
            viewModel.deleteVideo(item.id)
            showToast(getString(R.string.live_cut_del_success))
        }
    }

    /**
     * Leaving for the live detail only finishes this screen; no navigation is started here.
     */
    @ClickGuard(requires = "checkLightClick")
    private fun forwardLiveDetail() {
        finish()
    }

    /**
     * Maps a preview position and video id to a row in listAdapter; for example, with 5 rows
     * (lastIndex 4) and an unknown id, position 7 gives 4, but position 2 gives -1.
     */
    private fun findVideoPosition(position: Int, id: String): Int {
        val index = viewModel.videoList.findIndex(position, id)
        // itemCount comes from listAdapter alone, so the more and loading rows are not counted.
        // With an empty list it becomes -1, and the result is then -1.
        val lastIndex = listAdapter.itemCount - 1
        // 未找到且位置已越过末尾时，定位到最后一项
        return if (index == -1 && position >= lastIndex) lastIndex else index
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return appContextOf(this)
    }

    /**
     * Depends on listAdapter and normalDelegate from bindView; binding the pages first means the
     * list is already wired when the preloader and preview click attach.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // The collector is tied to the view lifecycle, and start() begins collecting; without
        // start() no page reaches the adapter.
        viewModel.pages.bindCollector(listAdapter.obtainListCollector())
            .launchInScope(viewLifecycleOwner.lifecycle)
            .start()

        preloadViewPreviewCache()

        collectVideoPreviewEvent()
    }

    /**
     * The preloader looks items up by RecyclerView position, which matches listAdapter positions
     * because listAdapter comes first in the concat.
     */
    private fun preloadViewPreviewCache() {
        val preloader = ScrollPreloader()

        preloader.attach(videoLayout.rvVideo) { position ->
            listAdapter.getItem(position)
        }

        // Any data change resets the preloader, so its state is rebuilt against the new item
        // positions.
        listAdapter.doOnDataChanged { preloader.reset() }
    }

    /**
     * Inside the with block, openPreview and previewEvent are VideoStreamCompat members; each
     * collected event is handed to handlePreviewEvent together with that same compat.
     */
    private fun collectVideoPreviewEvent() {
        with(VideoStreamCompat) {
            normalDelegate.doOnItemClick { _, item ->
                openPreview(component, item.id)
            }
            previewEvent(component).onEach { event ->
                handlePreviewEvent(this, event)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Without an "entity" argument no layout is built and the lateinit fields stay unassigned.
     */
    override fun bindView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        getArgument<LiveDetailEntity>("entity") ?: return null

        return LiveCutVideoLayout(requireContext(), null).also { layout ->
            videoLayout = layout
            val viewTypeConfig = LiveVideoViewTypeConfig(
                DensityUtils.dp(4),
                "100:133",
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, )
            val requestManager = Glide.with(this)

            // Loading, failed and normal delegates are all registered for LiveVideoEntity, in that
            // order, on one builder.
            val builder = LazyMultiType<LiveVideoEntity>()
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, LiveVideoLoadingDelegate(viewTypeConfig)))
            // Its click is bound to tvDelete only, so a tap elsewhere on a failed row does not
            // delete.
            val failedDelegate = LiveVideoFailedDelegate(viewTypeConfig)
            // 点击删除按钮删除该视频
            failedDelegate.doOnItemClick(target = { holder -> holder.binding.tvDelete }) { _, item ->
                deleteVideo(item)
            }
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, failedDelegate))
            // Assigned to the field before build() so the same instance is both inside listAdapter
            // and used later in collectVideoPreviewEvent.
            normalDelegate = LiveVideoNormalDelegate(viewTypeConfig, requestManager)
            checkMainThread()
            // Rows are keyed by video id.
            normalDelegate.itemKey = { it.id }
            builder.types().add(MultiTypeItem(LiveVideoEntity::class.java, normalDelegate))

            // Built only after all three types are added; types added later would not be part of
            // listAdapter.
            listAdapter = builder.build()

            val moreLastAdapter = MoreLastAdapter(listAdapter)
            val loading = LoadingAdapter(20, listAdapter)

            // Divider gaps are 10dp each way and skipped before the first row; with a horizontal
            // layout the gap sits between cards.
            layout.rvVideo.setHasFixedSize(true)
            val decorationBuilder = ItemDividerDecoration.Builder(layout.rvVideo.context)
            decorationBuilder.width = DensityUtils.dp(10)
            decorationBuilder.height = DensityUtils.dp(10)
            decorationBuilder.skipFirst = true
            layout.rvVideo.applyItemDecoration(decorationBuilder.build())
            layout.rvVideo.layoutManager = LinearLayoutManagerCompat(layout.rvVideo.context, RecyclerView.HORIZONTAL, false)
            // 16dp side padding with clipToPadding false lets rows scroll into the padding instead
            // of being cut at it.
            layout.rvVideo.setPadding(
                DensityUtils.dp(16),
                layout.rvVideo.paddingTop,
                DensityUtils.dp(16),
                layout.rvVideo.paddingBottom,
            )
            layout.rvVideo.clipToPadding = false
            // With no item animator, data changes are applied without change animations.
            layout.rvVideo.itemAnimator = null
            // Order is listAdapter, moreLastAdapter, then loading, so video rows keep positions
            // starting at 0, which findVideoPosition and the preloader rely on.
            layout.rvVideo.adapter = ConcatAdapterUtils.concat(listAdapter, moreLastAdapter).also {
                it.addAdapter(loading)
            }

            // The "all videos" label goes through the same click-guarded forwardLiveDetail as the
            // list's trailing entry.
            layout.tvAllVideo.setOnClickListener {
                forwardLiveDetail()
            }

            // 点击末尾的“更多”项跳转到直播详情
            itemClicks(layout.rvVideo).subscribe(0L, { view, event ->
                val holder = findHolder(view, loading)
                // Only holders of the loading adapter give a hit view; for any other row the hit
                // test yields null.
                if (holder == null) null else hitView(holder, holder.itemView, event)
            }) { view ->
                if (findHolder(view, loading) != null) {
                    // The holder check is repeated on click so taps on video or more rows never
                    // finish the screen.
                    forwardLiveDetail()
                }
            }
        }
    }

    /**
     * Accepts every entity; the argument is never inspected.
     */
    object AlwaysSelectable : (LiveVideoEntity) -> Boolean {
        override fun invoke(entity: LiveVideoEntity): Boolean = true
    }

    /**
     * Installs the delete-button click for one delegate's rows, either right away or once its
     * adapter is attached to a RecyclerView.
     */
    class ItemClickAttacher(
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val clickIntervalMs: Long,
        private val holder: ListenerHolder,
        private val fragment: LiveCutVideoFragment
    ) : (RecyclerView) -> Unit {
        override fun invoke(list: RecyclerView) {
            // Throws ClassCastException if the delegate's adapter is not a RecyclerListAdapter.
            @Suppress("UNCHECKED_CAST")
            val adapter = delegate.adapter as RecyclerListAdapter<Any>
            val listener: ClickBinding
            val newSubscription = ListenerHolder()
            val attachedView = adapter.attachedView

            if (attachedView == null) {
                // Adapter not attached yet: bind the click listener once it is
                listener = AttachCallbackHolder().also { callback ->
                    callback.adapter = adapter
                    // Runs when the adapter attaches and binds the same hit test and tap logic as
                    // ItemPressHandler and ItemTapHandler, but against the RecyclerView it
                    // receives.
                    callback.action = { recyclerView ->
                        newSubscription.setListener(
                            ItemClickBinder.of(recyclerView).listen(
                                intervalMillis = clickIntervalMs,
                                isHitContent = { v, event ->
                                    v.findViewHolder(adapter)?.let { vh ->
                                        vh.hitTestView(
                                            vh.takeIf { it.itemViewType == delegate.typeId }
                                                ?.let { ((it as ItemViewHolder).binding as ItemLiveVideoFailedBinding).tvDelete },
                                            event
                                        )
                                    }
                                },
                                onContentClick = { v ->
                                    v.findViewHolder(adapter)?.let { vh ->
                                        RecyclerListHelper.getItem(adapter, vh.bindingAdapterPosition)?.let { item ->
                                            vh.takeIf { it.itemViewType == delegate.typeId }?.let {
                                                fragment.deleteVideo(item as LiveVideoEntity)
                                            }
                                        }
                                    }
                                }
                            )
                        )

                    }
                }.also {
                    // The callback itself is later used as the cleanup, so disposing
                    // newSubscription also covers the pending attach.
                    adapter.attachCallback(it)
                }
            } else {
                // Already attached, so the listener is bound at once to the attached view using
                // the named handler classes.
                newSubscription.setListener(
                    ItemClickBinder.of(attachedView).listen(clickIntervalMs, ItemPressHandler(adapter, delegate),
                        ItemTapHandler(adapter, delegate, fragment)
                    )
                )
                // Nothing is pending in this branch, so the cleanup is empty.
                listener = EmptySubscription
            }
            // Both branches add a cleanup, so newSubscription always carries one before it
            // replaces the holder's listener.
            newSubscription.addCleanup(listener)
            holder.setListener(newSubscription)
        }
    }

    /**
     * Deletes the tapped row's video, but only if the view belongs to a holder of this adapter, an
     * item exists at its position and the row has the delegate's view type.
     */
    class ItemTapHandler(
        private val adapter: RecyclerListAdapter<Any>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val fragment: LiveCutVideoFragment,
    ) : (View) -> Unit {
        override fun invoke(v: View) {
            v.findViewHolder(adapter)?.let { vh ->
                RecyclerListHelper.getItem(adapter, vh.bindingAdapterPosition)?.let {
                    vh.takeIf { holder -> holder.itemViewType == delegate.typeId }?.let { _ ->
                        fragment.deleteVideo(it as LiveVideoEntity)
                    }
                }
            }
        }
    }

    /**
     * Makes only tvDelete a hit target, and only for the delegate's view type; other rows pass
     * null to hitTestView. The binding cast throws if that type's binding is not
     * ItemLiveVideoFailedBinding.
     */
    class ItemPressHandler(private val adapter: RecyclerListAdapter<Any>, private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>) : (View, MotionEvent) -> View? {
        override fun invoke(v: View, event: MotionEvent): View? {
            return v.findViewHolder(adapter)?.let { vh ->
                vh.hitTestView(
                    vh.takeIf {
                        it.itemViewType == delegate.typeId
                    }?.let { ((it as ItemViewHolder).binding as ItemLiveVideoFailedBinding).tvDelete },
                    event
                )
            }
        }
    }

    /**
     * Returns the whole item view, which VideoPreviewClickHandler passes to findExitSharedElement.
     */
    object ItemViewProvider : (RecyclerView.ViewHolder) -> View? {

        override fun invoke(holder: RecyclerView.ViewHolder): View? = holder.itemView
    }

    /**
     * Like ItemPressHandler, but the whole item view is the hit target for the delegate's rows.
     */
    class PreviewTouchHandler(
        private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
    ) : (View, MotionEvent) -> View? {
        override fun invoke(v: View, event: MotionEvent): View? = v.findViewHolder(adapter)?.let { vh ->
            vh.hitTestView(vh.takeIf { it.itemViewType == delegate.typeId }?.itemView, event)
        }
    }

    /**
     * Opens the preview from a tapped row of the delegate's type, passing the view model's sid,
     * title, videos and a new fetcher, with the tapped item view as the entry view.
     */
    class VideoPreviewClickHandler(
        private val adapter: RecyclerListAdapter<Any>,
        private val delegate: ItemViewDelegate<LiveVideoEntity, ItemViewHolder>,
        private val fragment: LiveCutVideoFragment,
        private val compat: VideoStreamCompat,
    ) : (View) -> Unit {
        /**
         * The exit lookup converts a preview index and entity id into a list row through
         * findVideoPosition, so it follows the same last-row rule.
         */
        override fun invoke(view: View) {
            view.findViewHolder(adapter)?.let { holder ->
                RecyclerListHelper.getItem(adapter, holder.bindingAdapterPosition)?.let {
                    holder.takeIf { wrapper -> wrapper.itemViewType == delegate.typeId }
                        ?.let { wrapper ->
                            LiveVideoUtils.openPreview(
                                compat,
                                fragment.component,
                                fragment.viewModel.sid,
                                it as LiveVideoEntity,
                                fragment.viewModel.title,
                                fragment.viewModel.videos,
                                fragment.viewModel.createFetcher(),
                                wrapper.itemView,
                                compat.findExitSharedElement(fragment.videoLayout!!.rvVideo, ItemViewProvider) { index, entity ->
                                    fragment.findVideoPosition(index, entity.id)
                                },
                            )
                        }
                }
            }
        }
    }

    /**
     * DeleteVideo reports the result of deleteVideoSafely back on the event; SelectVideo scrolls
     * the matching row into full view; download and publish completions are recorded by id; any
     * other event is ignored.
     */
    private suspend fun handlePreviewEvent(compat: VideoStreamCompat, it: VideoStreamEvent) {
        when (it) {
            is VideoStreamEvent.DeleteVideo -> {
                it.report(viewModel.deleteVideoSafely(it.videoId))
            }

            is VideoStreamEvent.SelectVideo -> {
                // The row to reveal is resolved lazily through findVideoPosition, so a position
                // past the end falls back to the last row.
                with(compat) { videoLayout.rvVideo.ensureItemViewCompletelyVisible { findVideoPosition(it.position, it.videoId) } }
            }
            is VideoStreamEvent.DownLoadComplete -> {
                viewModel.recordDownload(it.videoId)
            }
            is VideoStreamEvent.PublishComplete -> {
                viewModel.recordPublish(it.videoId)
            }
            else -> {}
        }
    }
}
