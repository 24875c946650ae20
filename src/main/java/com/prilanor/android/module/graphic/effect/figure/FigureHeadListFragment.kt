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
import com.prilanor.android.common.coroutine.launchIn
import com.prilanor.android.common.coroutine.launchSafely
import com.prilanor.android.common.extension.recycler.refreshStates
import com.prilanor.android.module.graphic.databinding.ItemEffectRecordNormalBinding
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.isSelectedAt
import com.prilanor.android.view.recycler.itemselect.isSelectionPayloadAt
import com.prilanor.android.view.recycler.itemselect.itemSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnItemLongClick
import com.prilanor.android.view.recycler.multitype.MultiTypeAdapterBase
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.bindTo
import com.prilanor.android.view.recycler.paging.pagingCollector
import com.bumptech.glide.Glide
import decoration.SpaceItemDecoration
import decoration.addItemSpacing
import delegate.BindingItemDelegate
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import ui.BaseFragment
import com.prilanor.android.view.common.ViewUtils.dpToPx

class FigureHeadListFragment : BaseFragment() {
    private val listViewModel by viewModels<FigureHeadListViewModel>()
    private val fusionViewModel by activityViewModels<FigureFusionViewModel>()

    private lateinit var adapter : RecyclerListAdapter<FigureHead,*>
    private lateinit var itemSelector : ItemSelection<FigureHead, String>

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val glide = Glide.with(this)
        val adapterBase = MultiTypeAdapterBase<FigureHead>()
        // Selection is keyed by FigureHead.id and starts from the head already held in the
        // activity-scoped fusion state, so it survives recreating this fragment.
        this.itemSelector = itemSelection(adapterBase.adapterStandard, fusionViewModel.state.value.curHeadModel?.id) { it.id }
        adapterBase.addDelegate(
            MultiTypeItem(FigureHead::class.java,
                FigureHeadAdapter(
                    { index, item ->

                    },
                    { index, item ->
                        true
                    }
                ).apply {
                    filter = {}
                    setMaxRecycled(1)
                    // The 300 ms click interval limits repeated taps from starting several add
                    // requests.
                    doOnItemClick(300L) { addFigureHead() }
                }
            )
        )

        adapterBase.addDelegate(
            MultiTypeItem(FigureHead::class.java,
                object : BindingItemDelegate<FigureHead,ItemEffectRecordNormalBinding>(
                    ItemEffectRecordNormalBinding::inflate,
                    ItemEffectRecordNormalBinding::class.java
                ){
                    init {
                        filter = { position ->

                        }
                        bindBlock = { binding, item, payloads ->
                            binding.ivSelect.visibility = if (itemSelector.isSelectedAt(positionOf(binding))) View.VISIBLE else View.GONE
                            if (!itemSelector.isSelectionPayloadAt(positionOf(binding))) {
                                glide.load(item.previewImageUrl).circleCrop().into(binding.ivAvatar)
                            }
                        }
                        doOnItemClick(0L) { head ->
                            if (!itemSelector.isSelected(head)) {
                                fusionViewModel.applyFigureHead(head)
                            }
                        }
                        doOnItemLongClick { head -> deleteFigureHead(head) }
                    }
                }
            )
        )
        this.adapter = adapterBase.build()
        return RecyclerView(requireContext()).apply {
            // With no item animator, selection rebinds switch the check mark without a change
            // animation.
            itemAnimator = null
            adapter = this@FigureHeadListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            setHasFixedSize(true)
            addItemSpacing(SpaceItemDecoration.Builder(context).apply {
                left = dpToPx(16)
                top = dpToPx(20)
                afterLast = true
                separator = true
                bottom = true
                right = true
            }.build())
            overScrollMode = View.OVER_SCROLL_NEVER
        }.apply {
            // The fixed 80 dp height suits a single horizontal row, which also fits
            // setHasFixedSize.
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, dpToPx(80))
        }
    }


    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Both collectors start before paging binds, so the first refresh result and the first
        // selection emission are not missed.
        applyAfterRefreshSuccess()
        selectAfterApplyFigureHead()

        // Paging is tied to the view lifecycle, so it stops when the view is destroyed, not when
        // the fragment is.
        listViewModel.pagedFigureHeads.bindTo(adapter.pagingCollector()).launchIn(lifecycle = viewLifecycleOwner.lifecycle).start()
    }

    private fun applyAfterRefreshSuccess() {
        // After each successful refresh, the item at position 0 is applied to the fusion state; an
        // empty list yields null and applies nothing.
        adapter.pagingCollector().refreshStates()
            .filter { it.isRefreshSuccess }
            .mapNotNull { adapter.getItemOrNull(0) }
            .onEach(fusionViewModel::applyFigureHead)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun selectAfterApplyFigureHead() {
        // Every non-null curHeadModel from the shared activity state is mirrored into the list
        // selection, so a head applied elsewhere is also highlighted here.
        fusionViewModel.state
            .mapNotNull { it.curHeadModel }
            .onEach(itemSelector::select)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun addFigureHead() {
        val viewModel = listViewModel
        // The list's first item is taken here as the add entry, so size - 1 is the number of real
        // heads; adding stops once that count reaches pageSize.
        if (viewModel.figureHeadList.items.size - 1 >= viewModel.pageSize) {
            showToast("已达头像上限（${listViewModel.pageSize}个），请先清理后重试")
            return
        }
        viewLifecycleOwner.lifecycleScope.launchSafely {
            listViewModel.addFigureHead()
        }
    }

    private fun deleteFigureHead(model: FigureHead): Boolean {
        val viewModel = listViewModel
        // Deletion is skipped while the real head count (size - 1, leaving out the add entry) is
        // at or below initialPage; the long click is still reported as consumed.
        if (viewModel.figureHeadList.items.size - 1 <= viewModel.initialPage) {
            return true
        }

        viewLifecycleOwner.lifecycleScope.launchSafely {
            listViewModel.deleteFigureHead(model)
        }
        // Returning true consumes the long click even though deletion runs asynchronously in
        // launchSafely.
        return true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
