/*
 * Shows one category's face effects as a horizontal paged list and applies the effect the user
 * taps. bindView builds the item delegate, a single-selection tracker seeded from the shared
 * fusion state, and the RecyclerView. onSetupView waits until the view lifecycle reaches a chosen
 * state. It then starts paging, mirrors the shared selected effect into the list, and may
 * auto-apply the first item once. Every apply, from a tap or automatic, passes through
 * checkAndApplyFaceEffect, which forwards to the activity-scoped fusion view model only when the
 * rights check passes.
 */
package com.prilanor.android.module.graphic.effect.face

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnAttach
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.setRecycleAllViewsOnDetach
import app.adapter.BindingItemAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.extension.jetpack.factory
import com.prilanor.android.common.extension.jetpack.parentViewModels
import com.prilanor.android.common.extension.recycler.loadStatesFlow
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemEffectCommonBinding
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.other.GraphicRightsChecker
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.bumptech.glide.Glide
import app.callback.ViewComponentKits
import com.prilanor.android.view.common.ViewUtils
import app.effect.FaceEffectHelper
import app.base2.EmptyPresenterHost
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import nestedscroll.NestedScrollHelper
import app.viewpager.RecyclerViewHelper
import kotlinx.coroutines.launch

class FaceEffectListFragment : EmptyPresenterHost() {

    /**
     * The view model is keyed by the category id from the "entity" argument, so each category gets
     * its own instance in the parent scope. Categories whose id is null all share the key "".
     */
    private val effectViewModel: FaceEffectListViewModel by parentViewModels(
        { getArgument<FaceEffectCategory>("entity").id ?: "" },
        factory { FaceEffectListViewModel(getArgument("entity")) }
    )
    private val fusionViewModel: FaceFusionViewModel by activityViewModels()
    private val rightsChecker by lazy { GraphicRightsChecker(this) }

    private lateinit var adapter: RecyclerListAdapter<FaceEffect, *>
    private lateinit var selection: ItemSelection<FaceEffect, String>

    override fun bindView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val delegate = BindingItemAdapter<FaceEffect, ItemEffectCommonBinding>(ItemEffectCommonBinding::inflate) { old, new ->
            old.id == new.id
        }
        val adapter = LazyMultiType<FaceEffect>().apply { addDelegate(MultiTypeItem(FaceEffect::class.java, delegate)) }.finish()
        // Seeds the selection with the currently applied effect's id, so a newly built list
        // highlights it at once. Keys are effect ids, with null mapped to "".
        selection = adapter.singleSelection(fusionViewModel.uiState.value.faceEffect?.id) { it.id.orEmpty() }
        val padding = ViewUtils.dpToPx(3)

        val requestManager = if (parentFragment == null) Glide.with(requireActivity())
        else Glide.with(requireParentFragment())

        // The border and padding are set on every bind, including partial binds with payloads.
        // Label and thumbnail are set only on a full bind (empty payloads), so a payload rebind
        // does not reload the image.
        delegate.bindItemListener = { binding, item, payloads ->
            val selected = selection.isSelected(item)
            binding.selectBorder.visibility = if (selected) View.VISIBLE else View.GONE
            val avatarPadding = if (selected) padding else 0
            binding.sflAvatar.setPadding(avatarPadding, avatarPadding, avatarPadding, avatarPadding)

            if (payloads.isEmpty()) {
                // Example: memberType "professional" shows the label with the svip icon. An effect
                // that FaceEffectHelper counts as basic and has memberType "basic" gets the vip
                // icon.
                binding.ivLabel.visibility =
                    if (FaceEffectHelper.isBasicEffect(item) || item.memberType == "professional") {
                        View.VISIBLE
                    } else View.GONE
                if (binding.ivLabel.visibility == View.VISIBLE) {
                    binding.ivLabel.setImageResource(
                        if (item.memberType == "basic") R.mipmap.ic_icon_vip
                        else R.mipmap.ic_icon_svip
                    )
                }

                requestManager.load(item.thumbnailUrl)
                    .placeholder(R.color.gray_eaeaea)
                    .into(binding.ivEffect)
            }
        }
        // A tap on the already selected item does nothing, so the same effect is not applied
        // twice.
        adapter.doOnItemClick { _, effect ->
            if (!selection.isSelected(effect)) {
                checkAndApplyFaceEffect(effect)
            }
        }
        this.adapter = adapter

        return RecyclerView(requireContext()).apply {
            id = effectViewModel.viewId
            // With no item animator, selection rebinds change the border without change
            // animations.
            itemAnimator = null
            this.adapter = this@FaceEffectListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10))
            // Overrides only the horizontal padding to 16dp and keeps the 10dp top and bottom set
            // by the previous call.
            setPadding(ViewUtils.dpToPx(16), paddingTop, ViewUtils.dpToPx(16), paddingBottom)
            clipToPadding = false

            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Shares the view pool of the enclosing ViewPager2 once attached
            doOnAttach {
                // Throws if the list is not inside a ViewPager that the helper can find.
                val viewPager = requireNotNull(RecyclerViewHelper.findViewPager(this))
                NestedScrollHelper.attachTouchInterceptor(this, true)
                setRecycledViewPool(
                    RecyclerViewHelper.getSharedRecycledViewPool(viewPager)
                )
                setRecycleAllViewsOnDetach { _, _, layoutManager ->
                    layoutManager.childCount * 3
                }
            }
        }
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        // Runs once when the view lifecycle reaches the target state
        viewLifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            // Computed once, when the observer is created. A category that has not loaded yet
            // waits for RESUMED, so its first load starts only when the page is resumed. An
            // already loaded one starts at STARTED.
            val state =
                if (effectViewModel.loaded) Lifecycle.State.STARTED else Lifecycle.State.RESUMED

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // The check is for equality, so events at any other state are ignored until the
                // lifecycle lands exactly on the target state.
                if (source.lifecycle.currentState != state) return

                // Removing the observer first makes the setup below run once per view, not on
                // every later start or resume.
                source.lifecycle.removeObserver(this)
                // Reads isNeedFirstFaceEffect and clears it in the same step. A later read of the
                // shared state then sees the flag cleared and does not auto-apply again.
                if (fusionViewModel.uiState.value.run {
                        val isFirst = isNeedFirstFaceEffect
                        if (isFirst) fusionViewModel.endFirstFaceEffect()
                        isFirst
                    }
                ) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        runCatching { applyFirstAfterRefreshSuccess() }
                    }
                }

                // drop(1) skips the state's current value, because bindView already seeded the
                // selection with it. Only later changes are mirrored. An id missing from the
                // loaded list gives index -1.
                fusionViewModel.uiState
                    .map { it.faceEffect }
                    .drop(1)
                    .filterNotNull()
                    .onEach { selection.select(it, adapter.currentList.indexOfFirst { e -> e.id == it.id }) }
                    .launchIn(viewLifecycleOwner.lifecycleScope)

                // Collection runs in the view's lifecycle scope, so paging stops when the view is
                // destroyed and restarts with the next view.
                effectViewModel.pagedEffects.collectBy(adapter.toPagingCollector())
                    .launchIn(viewLifecycleOwner.lifecycleScope)
            }
        })
    }

    /**
     * Suspends until faceRecord is non-null, then until the first refresh completes, then applies
     * the first item. If the list is empty, mapNotNull drops the value and nothing is applied.
     */
    private suspend fun applyFirstAfterRefreshSuccess() {
        fusionViewModel.uiState.map { it.faceRecord }
            .filterNotNull().first()
        adapter.toPagingCollector().loadStatesFlow().filter { it.refresh is LoadState.Complete }
            .take(1)
            .mapNotNull { adapter.currentList.firstOrNull() }
            .collect {
                checkAndApplyFaceEffect(it)
            }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    private fun checkAndApplyFaceEffect(effect: FaceEffect) {
        // A null memberType is checked as "". If the check fails, the fusion state is left
        // unchanged.
        if (rightsChecker.checkMaterial(effect.memberType ?: "")) {
            fusionViewModel.applyEffect(effect)
        }
    }
}
