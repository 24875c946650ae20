/*
 * Shows face records as a horizontal paged strip, where items flagged isAdd open a face picker and
 * the others are records, and keeps the highlighted record matching the face the activity-scoped
 * fusion view model has applied. bindView builds the adapter, the single selection and the list
 * view. onSetupView then ties three flows to the view lifecycle: the first completed refresh
 * applies a record, each applied face moves the selection, and paged records feed the adapter.
 * Clicks and picks only update the fusion view model, and its state then drives the selection.
 */
package com.prilanor.android.module.graphic.effect.face

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import androidx.lifecycle.Lifecycle
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.recycler.loadStatesFlow
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.module.graphic.segment.FaceSegment
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import app.callback.ViewComponentKits
import app.recycler.decoration.ItemDividerDecoration
import com.prilanor.android.view.common.ViewUtils
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

class FaceRecordListFragment : EmptyPresenterHost() {

    /**
     * The record view model is scoped to this fragment, while the fusion view model is shared at
     * activity scope.
     */
    private val recordViewModelLazy = viewModels<FaceRecordListViewModel>()
    private val fusionViewModelLazy = activityViewModels<FaceFusionViewModel>()

    private lateinit var adapter: RecyclerListAdapter<FaceRecord, *>
    /**
     * Keyed by record id and set in bindView, so bindView must run before onSetupView and before
     * any item is bound.
     */
    lateinit var itemSelect: com.prilanor.android.view.recycler.itemselect.ItemSelection<FaceRecord, String>

    val faceFusionViewModel
        get() = fusionViewModelLazy.value

    override fun bindView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View {
        val requestManager = Glide.with(this)
        // The add entry and the records are two item types of one class, told apart by isAdd.
        val addBinder = AddRecordBinder(AddRecordBindingInflater) { old, new -> old.id == new.id }
        val normalBinder = NormalRecordBinder(NormalRecordBindingInflater) { old, new -> old.id == new.id }
        // The two filters are complements, so every FaceRecord matches exactly one binder.
        addBinder.filter = { it.isAdd }
        normalBinder.filter = { !it.isAdd }
        adapter = LazyMultiType<FaceRecord>().apply {
            // setMaxScrap(1) keeps at most one recycled add view in the pool.
            addDelegate(MultiTypeItem(FaceRecord::class.java, addBinder.setMaxScrap(1)))
            addDelegate(MultiTypeItem(FaceRecord::class.java, normalBinder))
        }.finish()
        val faceRecord = faceFusionViewModel.uiState.value.faceRecord
        // The initial key is the id of the record already applied, or null when none is applied,
        // so a rebuilt view starts with that record selected.
        itemSelect = adapter.singleSelection(faceRecord?.id, keySelector = { it.id })
        // The selection mark is refreshed on every bind, but the avatar is loaded only on a full
        // bind with empty payloads, so partial rebinds keep the image already shown.
        normalBinder.bindItemListener = { binding, item, payloads ->
            binding.ivSelect.isVisible = itemSelect.isSelected(item)
            if (payloads.isEmpty()) {
                requestManager.load(item.url)
                    .circleCrop()
                    .into(binding.ivAvatar)
            }
        }
        // The add entry opens the face picker; a record not yet picked is applied.
        adapter.doOnItemClick(intervalMs = 0L) { _, item ->
            if (item.isAdd) {
                addFaceRecord()
            } else if (!itemSelect.isSelected(item)) {
                faceFusionViewModel.updateFaceRecord(item)
            }
        }
        return RecyclerView(requireContext()).apply {
            // With no item animator, selection changes and page loads redraw without animation.
            itemAnimator = null
            adapter = this@FaceRecordListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            // Gaps between items are 16 dp wide and 20 dp high, and the outer offsets use the same
            // values on each side.
            addItemDecoration(ItemDividerDecoration.Builder(context).apply {
                width = ViewUtils.dpToPx(16)
                height = ViewUtils.dpToPx(20)
                leftOffset = width
                rightOffset = width
                topOffset = height
                bottomOffset = height
            }.build())
            overScrollMode = View.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dpToPx(80)
            )
        }
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)

        // Apply the first record once the first refresh has succeeded
        adapter.toPagingCollector().loadStatesFlow().filter { it.refresh is LoadState.Complete }.take(1).mapNotNull {
            // Runs once, on the first successful refresh, so the first record becomes the applied
            // face only at initial load (the add entry is passed over); with no record, none is applied.
            adapter.currentList.firstOrNull { !it.isAdd }
        }.onEach(faceFusionViewModel::updateFaceRecord).launchIn(viewLifecycleOwner.lifecycleScope)

        // 应用的效果即是选中的效果
        faceFusionViewModel.uiState.mapNotNull {
            it.faceRecord
        }.onEach { itemSelect.select(it, adapter.currentList.indexOfFirst { e -> e.id == it.id }) }.launchIn(viewLifecycleOwner.lifecycleScope)

        // 监听record的数据变化
        LifecycleFlowLauncher(recordViewModelLazy.value.pagedRecords.collectBy(adapter.toPagingCollector()),
            viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED).launchIn()
    }

    private fun addFaceRecord() {
        // A picked face is first added through the record view model and then applied, and the
        // uiState flow then selects it. The flow runs in the view's scope, so it stops when the
        // view is destroyed.
        FaceSegment.pickFaceFlow().filterNotNull()
            .onEach(recordViewModelLazy.value::addFaceRecord)
            .onEach(faceFusionViewModel::updateFaceRecord)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
