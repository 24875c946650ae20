/*
 * Shows the user's generated videos in a two-column staggered grid and, for each video, picks one
 * of three item layouts from its state: active, completed, or neither. Button clicks in each
 * layout are tied to view-model actions. bindView builds the adapter, the paging wrapper with its
 * empty view, and the drag-refresh container. onLazyLoad then starts URL preloading, listens to
 * preview stream events and feeds the view model's paged videos into the adapter. videoAdapter and
 * recyclerView are lateinit and set in bindView, so onLazyLoad must run after it.
 */
package com.prilanor.android.module.graphic.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManagerCompat
import appcontext.ContextHelper
import annotation.ClickGuard
import click.itemClicks
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.applicationViewModelLazy
import com.prilanor.android.common.coroutine.bindLifecycle
import com.prilanor.android.common.coroutine.safeLaunch
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.common.extension.recycler.wrapDragRefresh
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.openClip
import com.prilanor.android.module.graphic.ui.dialog.VideoAuditDialog
import com.prilanor.android.module.graphic.viewmodel.ListEventViewModel
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.internal.ThreadHelper
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.Subscription
import com.prilanor.android.view.recycler.list.doOnDataChanged
import com.prilanor.android.view.recycler.list.findItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.DragRefreshLayout
import com.prilanor.android.view.recycler.paging.PagingStateViews
import com.prilanor.android.view.recycler.paging.collectPaging
import com.prilanor.android.view.recycler.paging.pagingCollector
import decoration.addGridSpacing
import com.prilanor.android.view.common.ViewUtils
import app.base2.EmptyPresenterHost
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import state.isActive
import state.isCompleted
import videoitem.VideoCompletedDelegate
import videoitem.VideoFailedDelegate
import videoitem.VideoProcessingDelegate

/**
 * 视频列表
 **/
class GraphicVideoListFragment : EmptyPresenterHost() {
    /**
     * The value held here when listViewModel is first read is the one the factory passes into the
     * view model; a later change does not reach an already created view model.
     */
    @AutoWired
    private var accountApi : AccountAPI = AccountService

    /**
     * Only read inside the factory below, so it is resolved when the list view model is created.
     */
    private val appViewModelLazy : Lazy<ListEventViewModel> = applicationViewModelLazy(ListEventViewModel::class)
    private val listViewModelLazy : Lazy<GraphicVideoListViewModel>

    val listViewModel : GraphicVideoListViewModel
        get() = listViewModelLazy.value

    /**
     * Both fields are assigned in bindView; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoAdapter : RecyclerListAdapter<MVideo, *>
    private lateinit var recyclerView : RecyclerView

    init {
        // The factory is set up in init so it can close over accountApi and appViewModelLazy.
        // Because the model is stored in this fragment's viewModelStore, the factory runs once per
        // store, and later reads return the same instance.
        listViewModelLazy = createViewModelLazy(GraphicVideoListViewModel::class, { viewModelStore }) {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return GraphicVideoListViewModel(accountApi, appViewModelLazy.value) as T
                }
            }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun cancelVideoTask(item: MVideo) {
        viewLifecycleOwner.lifecycleScope.safeLaunch {
            this@GraphicVideoListFragment.showDelayLoadingIn(this, 200)
            // The id check comes after the loading indicator starts, so a video with a null id
            // ends the coroutine without calling the view model.
            listViewModel.cancelVideoTask(item.id ?: return@safeLaunch)
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun deleteVideo(item: MVideo) {
        viewLifecycleOwner.lifecycleScope.safeLaunch {
            this@GraphicVideoListFragment.showDelayLoadingIn(this, 200)
            listViewModel.deleteVideo(item.id ?: return@safeLaunch)
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardPreview(item: MVideo) {
        // Only completed videos are handed to the clip screen, but the callback's position is
        // checked against the full list. For example, if position 2 holds a video with a different
        // id, indexOfFirst searches by id instead. If nothing matches, it yields -1 and the method
        // returns without scrolling.
        VideoStreamCompat.openClip(component, listViewModel.streamSession.sid, item, listViewModel.videoList.items.filter {
            it.isCompleted()
        }).then(object : ValueCallback<Pair<Int, VideoStreamEntity>> {
            override fun onComplete(data: Pair<Int, VideoStreamEntity>?) {
                if (data == null) return
                val (current, entity) = data
                val id = entity.id
                var pos = current
                // The reported position may be stale, fall back to a lookup by id
                val video = listViewModel.videoList.findItem(pos)
                if (video == null || video.id != id) {
                    pos = listViewModel.videoList.items.indexOfFirst { it.id == id }
                }
                if (pos < 0) return
                recyclerView.scrollToPosition(pos)
                // Item decorations are invalidated just before the next draw after the jump, so
                // the grid spacing is recomputed for the newly laid out items.
                OneShotPreDrawListener.add(recyclerView) {
                    recyclerView.invalidateItemDecorations()
                }
            }
        })
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun showAuditFail(item: MVideo) {
        VideoAuditDialog(component).showAuditFailed(MVideo.formatRejectContent(item.rejectContent))
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun appealVideo(item: MVideo) {
        viewLifecycleOwner.lifecycleScope.safeLaunch {
            val dialog: CommonAlertDialog = this@GraphicVideoListFragment.showAlertDialog("审核申诉结果", message = "对于审核结果不满意，是否发起申诉？将会在1个工作日内处理完成，人工在线审核时间：工作日 9:00～18:30", positive = "申诉")
            // The loading indicator and the appeal request run only after awaitConfirm returns.
            dialog.awaitConfirm()
            this@GraphicVideoListFragment.showDelayLoadingIn(this)
            listViewModel.appealVideo(item.id ?: return@safeLaunch)
        }
    }

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View{
        // All three delegates register the same MVideo class, and each delegate's matcher decides
        // which layout a video gets. Active videos use the processing layout and completed videos
        // the completed one. The failed matcher excludes both of those states.
        val multiType = LazyMultiType<MVideo>()

        val processingDelegate = VideoProcessingDelegate()
        ThreadHelper.checkMainThread()
        processingDelegate.matcher = { it.isActive() }
        // bindItemClick is called before the delegate is registered or built into an adapter, so
        // it may take its deferred path and bind once an adapter and RecyclerView exist.
        bindItemClick(processingDelegate, R.id.iv_video_revoke) { cancelVideoTask(it) }
        multiType.registry().register(MultiTypeItem(MVideo::class.java, processingDelegate))

        val failedDelegate = VideoFailedDelegate()
        ThreadHelper.checkMainThread()
        failedDelegate.matcher = { !it.isActive() && !it.isCompleted() }
        bindItemClick(failedDelegate, R.id.iv_video_delete) { deleteVideo(it) }
        bindItemClick(failedDelegate, R.id.iv_video_appeal) { appealVideo(it) }
        bindItemClick(failedDelegate, R.id.iv_audit_fail) { showAuditFail(it) }
        multiType.registry().register(MultiTypeItem(MVideo::class.java, failedDelegate))

        val completedDelegate = VideoCompletedDelegate()
        // Binding before the matcher is assigned works because clickOn reads delegate.matcher on
        // every click, not at bind time.
        bindItemClick(completedDelegate, R.id.iv_redo) { forwardPreview(it) }
        ThreadHelper.checkMainThread()
        completedDelegate.matcher = { it.isCompleted() }
        multiType.registry().register(MultiTypeItem(MVideo::class.java, completedDelegate))

        // The built adapter holds only the video items. scope.build wraps it with the paging state
        // views, and that wrapper is what the RecyclerView displays.
        val adapter: RecyclerListAdapter<MVideo, *> = multiType.build()
        adapter.injectComponent(component)
        videoAdapter = adapter

        val view = RecyclerView(requireContext())
        val scope = DefaultPagingConcatScope()
        scope.checkMainThread()
        scope.stateConfig = { initEmptyView(it) }
        scope.stateEnabled = true
        view.adapter = scope.build(videoAdapter)
        // Two vertical columns. Together with the 16dp item spacing, the 16dp side padding makes
        // the outer edges match the gaps between items.
        view.layoutManager = StaggeredGridLayoutManagerCompat(2, StaggeredGridLayoutManager.VERTICAL)
        view.addGridSpacing(ViewUtils.dpToPx(16), ViewUtils.dpToPx(16))
        val paddingLeft = ViewUtils.dpToPx(16)
        val paddingRight = ViewUtils.dpToPx(16)
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recyclerView = view

        // The drag-refresh layout becomes the fragment's root view, while recyclerView still
        // points at the inner list. The layout gets the bare video adapter, not the wrapper.
        val floatLayout: DragRefreshLayout = view.wrapDragRefresh()
        floatLayout.setAdapter(videoAdapter)
        return floatLayout
    }

    /**
     * Binds a click on [viewId] of the items shown by [delegate]; while the delegate has no adapter
     * or the adapter no RecyclerView yet, the binding waits for them to be attached.
     */
    private fun bindItemClick(delegate: ItemViewDelegate<MVideo, *>, viewId: Int, action: (MVideo) -> Unit): ListenerHolder {
        // The returned holder keeps whatever pending attach subscription was needed, plus, as its
        // child, the click subscription once it exists.
        val subscriptions = ListenerHolder()
        val adapter = delegate.adapter
        // There are three cases. With no adapter yet, the method waits for the delegate to be
        // attached and then retries itself. With an adapter that is not in a RecyclerView, it
        // waits for the adapter's attach callback. With an attached adapter, it binds at once.
        var subscription: Subscription?
        if (adapter == null) {
            subscription = null
        } else if (adapter.recyclerView == null) {
            val callback = AttachCallbackHolder()
            subscription = callback
            callback.adapter = adapter
            callback.callback = { subscriptions.child = clickOn(it, adapter, delegate, viewId, action) }
            adapter.addAttachListener(callback)
        } else {
            val attachedAdapter = delegate.requireAdapter()
            val innerSubscriptions = ListenerHolder()
            val attachedView = attachedAdapter.recyclerView
            val innerSubscription: Subscription
            if (attachedView == null) {
                val callback = AttachCallbackHolder()
                innerSubscription = callback
                callback.adapter = attachedAdapter
                callback.callback = { innerSubscriptions.child = clickOn(it, attachedAdapter, delegate, viewId, action) }
                attachedAdapter.addAttachListener(callback)
            } else {
                innerSubscriptions.child = clickOn(attachedView, attachedAdapter, delegate, viewId, action)
                innerSubscription = EmptySubscription
            }
            innerSubscriptions.add(innerSubscription)
            subscriptions.child = innerSubscriptions
            // Binding already succeeded or is pending inside innerSubscriptions, so only an empty
            // placeholder is added to the outer holder.
            subscription = EmptySubscription
        }
        if (subscription == null) {
            val callback = AttachCallbackHolder()
            subscription = callback
            // Recursive retry: when the delegate gets its adapter, bindItemClick runs again, and
            // its result replaces the child, so the second pass can still defer on the
            // RecyclerView.
            callback.attach(delegate) { subscriptions.child = bindItemClick(delegate, viewId, action) }
        }
        subscriptions.add(subscription)
        return subscriptions
    }

    private fun clickOn(
        view: RecyclerView,
        adapter: RecyclerListAdapter<MVideo, *>,
        delegate: ItemViewDelegate<MVideo, *>,
        viewId: Int,
        action: (MVideo) -> Unit
    ): Subscription {
        // The filter matches both the view id and the delegate's matcher, because one id may
        // appear in several layouts. A click at a position whose item another delegate renders is
        // ignored. The action looks the item up again and does nothing if the position no longer
        // has one.
        return view.itemClicks().bind(0L, { clicked, position ->
            clicked.id == viewId && adapter.findItem(position)?.let(delegate.matcher) == true
        }, { _, position ->
            adapter.findItem(position)?.let(action)
        })
    }

    override fun onLazyLoad() {
        super.onLazyLoad()

        val preloader = ScrollPreloader()
        // The preloader maps a position to that video's URL, falling back to an empty string when
        // the item or its URL is missing.
        preloader.attach(recyclerView) { position ->
            videoAdapter.findItem(position)?.videoUrl ?: ""
        }

        // Any data change shifts positions, so the preloader's state is cleared instead of being
        // reused against the new list.
        videoAdapter.doOnDataChanged { preloader.reset() }

        // Only append and delete events are handled. A delete reports the result of
        // deleteVideoSafely back through the event's own callback. Collection lives in the view
        // lifecycle scope, so it ends with the view.
        VideoStreamCompat.previewEvent(component).onEach {
            when(it) {
                is VideoStreamEvent.AppendVideo -> {
                    listViewModel.appendVideos(it.sid, it.data)
                }
                is VideoStreamEvent.DeleteVideo -> {
                    it.callback(listViewModel.deleteVideoSafely(it.videoId))
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Paging results go into the video adapter, and the collection is bound to the view
        // lifecycle before it is started.
        listViewModel.pagingVideos.collectPaging(pagingCollector(videoAdapter))
            .bindLifecycle(viewLifecycleOwner.lifecycle)
            .start()
    }

    private fun initEmptyView(stateViews: PagingStateViews) {
        stateViews.setEmptyView {
            // The empty view fills the width and is fixed at 200dp tall. Null is passed for the
            // error view, so no custom error layout is set here.
            val emptyView = View.inflate(context, R.layout.graphic_empty_video_list_tips, null)
            emptyView.findViewById<TextView>(R.id.tv_data_empty_tips).setText(R.string.graphic_video_list_empty)
            emptyView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(200))
            emptyView
        }
        stateViews.setErrorView(null)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // The application context is resolved through ContextHelper from this fragment.
        return ContextHelper.getAppContext(this)
    }
}
