/*
 * Shows a subscription's history sections as a paged, two-column grid with a label filter drawer,
 * and opens a video stream viewer when a cover is tapped. The view model is built from the
 * subscribeId and subscribeToken extras. It supplies the paged sections, a label flow that
 * restyles the filter button, and a current labels value that is handed to the video fetcher on
 * each tap. The adapter binds each cover and title and feeds cover URLs to a scroll preloader. A
 * click binder is attached either at once or when the adapter reaches a RecyclerView. Preview
 * events from the viewer come back to scroll the grid or to append the pages the viewer loaded.
 */
package com.prilanor.android.module.message.section

import bindingadapter.BindingPagingAdapter
import app.adapter.ItemViewHolder
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManagerCompat
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.getScreenSize
import com.prilanor.android.common.extension.jetpack.ViewModelFactory
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.DragRefreshHelper
import com.prilanor.android.common.extension.view.ObservableValue
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.common.widget.drag.CornerOutlineProvider
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEvent
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivityHistorySectionBinding
import com.prilanor.android.module.message.databinding.ItemHistorySectionBinding
import com.prilanor.android.module.message.model.HistorySection
import com.prilanor.android.shanjian.helper.ScrollPreloader
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.list.Subscription
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.doOnListChanged
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.prilanor.android.module.api.videostream.VideoStreamCompat.ensureItemViewCompletelyVisible
import com.prilanor.android.module.api.videostream.VideoStreamCompat.findExitSharedElement
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.target.DrawableImageViewTarget
import app.recycler.decoration.DecorationUtils
import app.recycler.decoration.ItemDividerDecoration
import com.prilanor.android.view.common.ViewUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

class HistorySectionActivity : LocalActivityBase() {

    /**
     * The same lazy delegate is passed to setViewProvider as it is created, so it is registered
     * before onViewCreated first reads binding.
     */
    private val binding by ViewBindingLazy(ActivityHistorySectionBinding::class.java).also { setViewProvider(it) }

    /**
     * The factory runs only on the first access to viewModel, so the extras are read at that point
     * and not when the activity is constructed.
     */
    private val viewModel by viewModels<HistorySectionViewModel>(factoryProducer = {
        ViewModelFactory(HistorySectionViewModel::class.java) {
            // A missing or null extra becomes an empty string, so the view model always gets
            // non-null values.
            val sid = arguments.bundle.getSerializable("subscribeId") as String? ?: ""
            val token = arguments.bundle.getSerializable("subscribeToken") as String? ?: ""
            // The token comes first and the sid second, which is the reverse of the order they are
            // read in.
            HistorySectionViewModel(token, sid)
        }
    })

    override fun onPreCreate(savedInstanceState: Bundle?) {
        super.onPreCreate(savedInstanceState)
        mergeFlags(16)
    }

    /**
     * The setup runs in two blocks: the title bar and filter drawer first, then the section grid
     * with its adapter, clicks, viewer events and data.
     */
    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)

        // # 标题栏
        with(binding) {
            // # 导航栏
            ivClose.setPadding(
                ivClose.paddingLeft, getScreenSize(),
                ivClose.paddingRight, ivClose.paddingBottom
            )
            tvFilter.setOnClickListener(OpenFilterDrawerListener(binding))
            ivClose.setOnClickListener(CloseFilterDrawerListener(binding))
            // The label controller gets the label list, the reset and complete views, the
            // lifecycle and the view model, and it is registered on root as a drawer listener.
            root.addDrawerListener(
                HistorySectionLabelController(
                    rvLabel, tvReset, tvComplete, lifecycle, viewModel
                )
            )
            // ObservableValue is fed every labelStates emission, so the drawable and text colour
            // of the filter button only need to change when the boolean flips.
            val filterSyncHelper = ObservableValue<Boolean> { stream ->
                tvFilter.setCompoundDrawables(
                    end = if (stream) R.drawable.ic_history_section_filter_enable
                    else R.drawable.ic_history_section_filter_disable
                )
                tvFilter.setTextColor(if (stream) 0xFFFF5E11.toInt() else 0xFF393A3A.toInt())
            }
            // Any non-empty label collection marks the filter as active, and an empty one maps to
            // false, which gives the disable drawable and the second colour.
            viewModel.labelStates
                .map { it.isNotEmpty() }
                .onEach(filterSyncHelper::setValue)
                .launchIn(lifecycleScope)
        }

        with(binding) {
            // # 视频列表
            clContent.setPadding(clContent.paddingLeft, getScreenSize(),
                clContent.paddingRight, clContent.paddingBottom)

            // # Adapter
            val sectionAdapter = BindingPagingAdapter<HistorySection, ItemHistorySectionBinding>(
                ItemHistorySectionBinding::inflate,
                { o, n -> o.id == n.id }
            )

            // # Adapter绑定
            val if4dp = ViewUtils.dpToPx(4)
            // A single request manager tied to the activity is reused by every bind.
            val glide = Glide.with(this@HistorySectionActivity)
            // The cover's rounded clipping and the rounded Glide transform below are set on every
            // bind.
            sectionAdapter.onBind = { binding, data, _ ->
                val item = binding as ItemHistorySectionBinding
                val section = data as HistorySection
                item.ivCover.clipToOutline = true
                item.ivCover.outlineProvider = CornerOutlineProvider(if4dp)
                item.ivCover.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    // The ratio comes from the item's own size. A 1280x720 video gets 16:9, while
                    // a 720x1280 or an equal-sided 720x720 video gets 9:16.
                    dimensionRatio = if (section.width > section.height) "16:9" else "9:16"
                }
                glide.load(section.videoCoverUrl)
                    .transform(MultiTransformation(CenterCrop(), RoundedCornersTransformation(if4dp, 0)))
                    .placeholder(R.color.gray_eaeaea)
                    .into(DrawableImageViewTarget(item.ivCover).waitForLayout())
                item.tvTitle.text = section.title ?: ""
            }

            // # 滚动加载
            val scrollPreloader = ScrollPreloader()
            // The preloader asks for a cover URL by adapter index, and an index with no loaded
            // item yields an empty string.
            scrollPreloader.attach(rvSection) { index ->
                sectionAdapter.getItemOrNull(index)?.videoCoverUrl ?: ""
            }
            // A changed list resets the preloader's positions.
            sectionAdapter.doOnListChanged { scrollPreloader.reset() }

            // # 点击监听
            val findClickTarget: (View, MotionEvent) -> View? = { view, event ->
                view.findViewHolder(sectionAdapter)?.let { holder -> holder.hitTestView(holder.itemView, event) }
            }
            // A tap is dropped when the view has no holder in this adapter or when the holder's
            // bindingAdapterPosition no longer maps to an item.
            val onSectionClick: (View) -> Unit = { view ->
                val holder = view.findViewHolder(sectionAdapter)
                if (holder != null) {
                    val item = sectionAdapter.getItemOrNull(holder.bindingAdapterPosition)
                    if (item != null) {
                        val section = item as HistorySection
                        val itemHolder = holder as ItemViewHolder<*>
                        // The viewer gets the source id, the tapped section and the whole loaded
                        // list. It also gets a fetcher built from the section key, the labels at
                        // tap time and the repository, the tapped cover as the shared element, and
                        // an exit lookup. The exit lookup uses indexOfSection to map a viewer
                        // index and entity id back to a grid position and takes that holder's
                        // cover.
                        openVideoStream(
                            VideoStreamCompat, this@HistorySectionActivity,
                            viewModel.syncHelper.sourceId,
                            section,
                            viewModel.sectionList.items,
                            HistorySectionVideoFetcher(
                                viewModel.sectionKey,
                                viewModel.labelsState.value,
                                viewModel.repository
                            ),
                            (itemHolder.binding as ItemHistorySectionBinding).ivCover,
                            rvSection.findExitSharedElement(
                                { viewHolder: RecyclerView.ViewHolder ->
                                    ((viewHolder as? ItemViewHolder<*>)?.binding as ItemHistorySectionBinding?)?.ivCover
                                },
                                { index, entity ->
                                    viewModel.indexOfSection(index, entity.id)
                                }
                            )
                        )
                    }
                }
            }
            // The holder keeps both the listener produced by ItemClickBinder and the subscription
            // that was set through setListener.
            val clickBinding = ListenerHolder()
            val attachedView = sectionAdapter.recyclerView
            val subscription: ClickBinding
            // rvSection is only given the adapter in the list block further down, so the binding
            // may have to wait for an attach callback.
            if (attachedView == null) {
                // Bind the click handler once the adapter is attached to a RecyclerView
                val callbackHolder = AttachCallbackHolder()
                subscription = callbackHolder
                callbackHolder.adapter = sectionAdapter
                // The callback receives the RecyclerView that the adapter attaches to and binds
                // clicks on that view.
                callbackHolder.callback = { recyclerView: RecyclerView ->
                    clickBinding.listener = ItemClickBinder.from(recyclerView)
                        .bind(300L, findClickTarget, onSectionClick)
                }
                sectionAdapter.addAttachCallback(callbackHolder)
            } else {
                // The adapter is already attached, so clicks are bound immediately and there is no
                // attach callback to keep.
                clickBinding.listener = ItemClickBinder.from(attachedView)
                    .bind(300L, findClickTarget, onSectionClick)
                subscription = EmptySubscription
            }
            // The chosen subscription, either the callback holder or EmptySubscription, is stored
            // next to the listener.
            clickBinding.setListener(subscription)

            // Events are collected in lifecycleScope, and any event type other than SelectVideo or
            // AppendVideo is ignored.
            VideoStreamCompat.previewEvent(this@HistorySectionActivity).onEach { event ->
                when (event) {
                    is VideoStreamEvent.SelectVideo -> {
                        // The viewer's position and video id are resolved through indexOfSection,
                        // and the grid brings the matching item fully into view.
                        rvSection.ensureItemViewCompletelyVisible {
                            viewModel.indexOfSection(event.position, event.videoId)
                        }
                    }
                    is VideoStreamEvent.AppendVideo -> {
                        // filterIsInstance keeps only HistorySection entries, so a page with mixed
                        // entities appends just its sections, under the event's sid, to both
                        // sectionList and sectionPager.
                        viewModel.syncHelper.appendPage(
                            event.sid, event.data.filterIsInstance<HistorySection>(),
                            viewModel.sectionList, viewModel.sectionPager
                        )
                    }
                    else -> {}
                }
            }.launchIn(lifecycleScope)

            // # 列表视图
            with(rvSection) {
                // The grid has two vertical columns, and the 10dp decoration applies in both
                // directions.
                layoutManager = StaggeredGridLayoutManagerCompat(2, RecyclerView.VERTICAL)
                setHasFixedSize(true)
                val decorationBuilder = ItemDividerDecoration.Builder(context)
                decorationBuilder.width = ViewUtils.dpToPx(10)
                decorationBuilder.height = ViewUtils.dpToPx(10)
                // skipFirst is set on the builder, and replaceDecoration installs the built
                // decoration on this RecyclerView.
                decorationBuilder.skipFirst = true
                DecorationUtils.replaceDecoration(this, decorationBuilder.build())
                // Only the horizontal padding is overridden with 16dp, and the top and bottom
                // padding are kept.
                setPadding(ViewUtils.dpToPx(16), paddingTop, ViewUtils.dpToPx(16), paddingBottom)
                // rvSection receives the result of
                // DefaultPagingConcatScope().complete(sectionAdapter) rather than sectionAdapter
                // directly.
                adapter = DefaultPagingConcatScope().complete(sectionAdapter)
                // Drag-to-refresh is bound to the same sectionAdapter that the concat scope wraps.
                DragRefreshHelper.bindDragRefresh(this, sectionAdapter)
            }

            // # 数据流订阅
            viewModel.sections
                .collectBy(sectionAdapter.toPagingCollector())
                .launchIn(lifecycleScope)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        // The context returned is whatever ViewComponentKits gives back for this activity.
        return ViewComponentKits.getApplicationContext(this)
    }
}
