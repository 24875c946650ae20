/*
 * Shows the user's figure heads in a horizontal paged list, with a separate add entry, and keeps
 * one head selected. Two adapter delegates split the items by isAdd, and all click handlers are
 * registered on the shared adapter. Clicking a head does not select it directly: it applies the
 * head to the activity-scoped fusion state, and a collector on that state then moves the
 * selection. After each successful refresh, PendingHeadFlow supplies a head to apply. Paging data
 * and all collectors run in the view lifecycle scope, so they stop when the view is destroyed.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import app.adapter.BaseBindingAdapter
import app.adapter.BindingItemAdapter
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import app.recycler.decoration.ItemDividerDecoration
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.recycler.loadStatesFlow
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordAddBinding
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnLongItemClick
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import com.prilanor.android.view.common.ViewUtils.dpToPx

class FigureHeadListFragment : EmptyPresenterHost() {
    internal val listViewModel by viewModels<FigureHeadListViewModel>()
    /**
     * Scoped to the host activity, so the applied head is shared with the activity's other
     * fragments.
     */
    internal val fusionViewModel by activityViewModels<FigureFusionViewModel>()

    private lateinit var adapter : RecyclerListAdapter<FigureHead,*>
    internal lateinit var itemSelector : ItemSelection<FigureHead, String>

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val glide = Glide.with(this)
        val adapterBase = LazyMultiType<FigureHead>()
        // Starts with the head already applied in the fusion state as the selected one, so a
        // recreated view shows the same selection; items are keyed by id.
        this.itemSelector = adapterBase.getAdapter().singleSelection(fusionViewModel.state.value.figureHead?.id) { it.id ?: "" }
        adapterBase.addDelegate(
            MultiTypeItem(FigureHead::class.java,
                BindingItemAdapter<FigureHead, ItemEffectRecordAddBinding>(
                    ItemEffectRecordAddBinding::inflate
                ) { a, b -> a.id == b.id }.apply {
                    // This filter and the one below are exact complements, so each item is bound
                    // by exactly one of the two delegates.
                    filter = { it.isAdd }
                    setMaxScrap(1)
                    // Each listener checks isAdd itself, because every listener receives clicks on
                    // all items of the shared adapter, whichever delegate registered it.
                    adapterBase.getAdapter().doOnItemClick(300L) { _, head -> if (head.isAdd) addFigureHead() }
                }
            )
        )

        adapterBase.addDelegate(
            MultiTypeItem(FigureHead::class.java,
                object : BaseBindingAdapter<FigureHead, ItemEffectRecordNormalBinding>(
                    ItemEffectRecordNormalBinding::inflate, { a, b -> a.id == b.id }
                ) {}.apply {
                    run {
                        filter = { !it.isAdd }
                        // The selection mark is refreshed on every bind, but a bind that carries
                        // payloads skips the image load and only toggles the mark.
                        bindItemListener = { binding, item, payloads ->
                            binding.ivSelect.visibility = if (itemSelector.isSelected(item)) View.VISIBLE else View.GONE
                            if (payloads.isEmpty()) {
                                glide.load(item.previewImageUrl).circleCrop().into(binding.ivAvatar)
                            }
                        }
                        adapterBase.getAdapter().doOnItemClick(0L) { _, head ->
                            if (!head.isAdd && !itemSelector.isSelected(head)) {
                                // Selection follows later, through selectAfterApplyFigureHead,
                                // once the fusion state emits the new head.
                                fusionViewModel.applyFigureHead(head)
                            }
                        }
                        // For the add entry this evaluates to false, so that long click is not
                        // consumed.
                        adapterBase.getAdapter().doOnLongItemClick { _, head -> !head.isAdd && deleteFigureHead(head) }
                    }
                }
            )
        )
        // Must run before onSetupView, which reads the lateinit adapter.
        this.adapter = adapterBase.finish()
        return RecyclerView(requireContext()).apply {
            itemAnimator = null
            adapter = this@FigureHeadListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            // The outer offsets equal the gaps, so the first and last items get the same 16dp and
            // 20dp spacing as the gaps between items.
            addItemDecoration(ItemDividerDecoration.Builder(context).apply {
                width = dpToPx(16)
                height = dpToPx(20)
                leftOffset = width
                rightOffset = width
                topOffset = height
                bottomOffset = height
            }.build())
            overScrollMode = View.OVER_SCROLL_NEVER
        }.apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, dpToPx(80))
        }
    }


    /**
     * Both collectors are started before the paging data is collected below.
     */
    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        applyAfterRefreshSuccess()
        selectAfterApplyFigureHead()

        listViewModel.pagedFigureHeads.collectBy(adapter.toPagingCollector()).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun applyAfterRefreshSuccess() {
        // After a successful refresh, the pending head is applied to the fusion state
        // (PendingHeadFlow: the first head once, then a just-added one); otherwise nothing is.
        PendingHeadFlow(adapter.toPagingCollector().loadStatesFlow()
            .filter { it.refresh is LoadState.Complete }, this)
            .onEach(fusionViewModel::applyFigureHead)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun selectAfterApplyFigureHead() {
        // A null head is skipped. If the head is not in the current list, indexOfFirst passes -1.
        fusionViewModel.state
            .mapNotNull { it.figureHead }
            .onEach { itemSelector.select(it, adapter.currentList.indexOfFirst { e -> e.id == it.id }) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    internal fun addFigureHead() {
        val viewModel = listViewModel
        // One entry is discounted from the count. For example, with pageSize 10, 11 items give 10
        // >= 10, so a toast is shown and nothing is fetched, while 10 items give 9 and the fetch
        // goes ahead.
        if (viewModel.figureHeadList.items.size - 1 >= viewModel.pageSize) {
            showToast("已达头像上限（${listViewModel.pageSize}个），请先清理后重试")
            return
        }
        viewLifecycleOwner.lifecycleScope.launchScope {
            fetchFigureHead()
        }
    }

    internal fun deleteFigureHead(model: FigureHead): Boolean {
        val viewModel = listViewModel
        // When the count minus one is at or below initialPage, nothing is deleted, but the long
        // click is still consumed.
        if (viewModel.figureHeadList.items.size - 1 <= viewModel.initialPage) {
            return true
        }

        viewLifecycleOwner.lifecycleScope.launchScope {
            // The action is invoked with the launched coroutine's scope, so it is cancelled
            // together with the view lifecycle.
            DeleteFigureHeadAction(this@FigureHeadListFragment, model)(this)
        }
        // Returning true consumes the long click even though deletion runs asynchronously in
        // launchScope.
        return true
    }

    /**
     * DoNotStrip keeps this override from being removed by code shrinking.
     */
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
