/*
 * Shows a bottom sheet for picking tags for one video type's list. The type comes from the
 * "entity" argument, and its list view model is found through LiveDetailViewModel. The adapter
 * starts with the store's current tag ids and takes the tag list from a collector bound to the
 * view's lifecycle. On confirm, the selection goes to the store, the list refreshes only if
 * updateTags returns true, and the dialog closes.
 */
package com.prilanor.android.module.live_cut.detail.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.base2.TransparentBottomSheetFragment
import annotation.ClickGuard
import com.prilanor.android.common.coroutine.collectOn
import com.prilanor.android.common.extension.jetpack.parentViewModels
import com.prilanor.android.module.live_cut.databinding.DialogFilterTagBinding
import com.prilanor.android.module.live_cut.detail.LiveDetailViewModel
import com.prilanor.android.module.live_cut.detail.video.LiveVideoType
import com.prilanor.android.view.recycler.list.bindCollector
import com.prilanor.android.view.recycler.list.obtainListCollector
import decoration.withPadding
import util.dp

class LiveVideoTagDialog : TransparentBottomSheetFragment() {
    private val detailViewModel by parentViewModels<LiveDetailViewModel>()

    private lateinit var binding: DialogFilterTagBinding
    /**
     * Assigned in onViewCreated, before the click listeners and collector that read it are set up.
     */
    private lateinit var tagAdapter: LiveVideoTagAdapter

    /**
     * Read from the arguments on each access; null when "entity" is missing or not a
     * LiveVideoType, so confirming only dismisses and no tags are bound.
     */
    private val selectedVideoType: LiveVideoType?
        get() = arguments?.get("entity") as? LiveVideoType

    // Applies the chosen tags and reloads the video list when they changed.
    @ClickGuard(requires = "checkLightClick")
    private fun confirmSelected() {
        selectedVideoType?.also { tp ->
            val viewModel = detailViewModel
            val tags = tagAdapter.selection.selectedItems()
            // If no list view model exists for the type, nothing is updated or refreshed.
            viewModel.findVideoListViewModel(tp)?.takeIf {
                it.store.updateTags(tags)
            }?.also { vm ->
                vm.refresh()
            }
        }
        // Runs in every case, including a null type or unchanged tags.
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = DialogFilterTagBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Null tag ids become empty strings; the whole list is null when the type, view model
            // or tag value is missing.
            val selected = selectedVideoType?.let { tp ->
                detailViewModel.findVideoListViewModel(tp)?.store?.selectedTags?.value?.map { it.id.orEmpty() }
            }
            tagAdapter = LiveVideoTagAdapter(selected)

            tvConfirm.setOnClickListener { confirmSelected() }

            val clearingAdapter = tagAdapter
            // Clears only the adapter's selection; the store keeps its tags until confirm.
            tvClear.setOnClickListener { clearingAdapter.selection.clear() }

            rvTags.run {
                adapter = tagAdapter
                layoutManager = GridLayoutManagerCompat(context, 4, RecyclerView.VERTICAL, false)
                withPadding(10.dp, 10.dp)
            }
        }

        // Tag list collection is tied to viewLifecycleOwner's lifecycle, not the fragment's.
        selectedVideoType?.let { tp ->
            detailViewModel.findVideoListViewModel(tp)?.store?.tagList?.also { state ->
                state.bindCollector(obtainListCollector(tagAdapter))
                    .collectOn(viewLifecycleOwner.lifecycle)
                    .launch()
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
