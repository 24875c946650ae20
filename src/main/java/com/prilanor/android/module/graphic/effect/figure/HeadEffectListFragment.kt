/*
 * Shows a horizontal, paged list of face effects with one selectable item, and applies the chosen
 * effect through a view model shared with the activity. bindView builds the RecyclerView and an
 * adapter that combines two row delegates for the same class, picked by each item's isNoneEffect
 * flag. Selection starts from the shared state's current headEffect and later follows that state,
 * not the click itself. onLazyLoad waits for a figure head, feeds the paged list into the adapter,
 * and may apply the first item once after the first completed refresh. bindView must run before
 * onLazyLoad, since selection and adapter are lateinit and only set there.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.recycler.loadStatesFlow
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemEffectCommonBinding
import com.prilanor.android.module.graphic.databinding.ItemEffectNoneBinding
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.view.recycler.itemselect.ItemSelection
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
import app.effect.FaceEffectHelper
import app.adapter.BaseBindingAdapter
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp
import nestedscroll.NestedScrollHelper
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

class HeadEffectListFragment : EmptyPresenterHost() {

    /**
     * Keyed by effect id. A null id maps to the empty string, so all effects without an id share
     * one key.
     */
    private lateinit var selection: ItemSelection<FaceEffect, String>

    private val listViewModel by viewModels<HeadEffectListViewModel>()

    private val figureViewModel by activityViewModels<FigureFusionViewModel>()

    private lateinit var adapter: RecyclerListAdapter<FaceEffect, *>

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val manager = Glide.with(this)
        val multiType = LazyMultiType<FaceEffect>()
        val listAdapter = multiType.getAdapter()
        // Seeds the selection with the effect already applied, so a recreated view highlights it
        // without waiting for a new state emission.
        selection = listAdapter.singleSelection(
            figureViewModel.state.value.headEffect?.id
        ) { it.id.orEmpty() }

        // clicking the already selected effect does not apply it again
        listAdapter.doOnItemClick(intervalMs = 0L) { _, effectImpl ->
            if (!selection.isSelected(effectImpl)) {
                // The selection is not changed here. The highlight moves only when the shared
                // state later emits this effect as headEffect, which the collector in onLazyLoad
                // handles.
                figureViewModel.applyFaceEffect(effectImpl)
            }
        }

        // Inset applied to the avatar of the selected row, so the border drawn around it stays
        // visible.
        val padding = dp(3)

        // none effect
        val noneItem = object : BaseBindingAdapter<FaceEffect, ItemEffectNoneBinding>(
            ItemEffectNoneBinding::inflate, { a, b -> a.id == b.id }
        ) {}.apply {
            // Routes only the none effect to this delegate. The effect delegate below uses the
            // opposite test, so each item matches exactly one of the two.
            filter = { it.isNoneEffect }
            viewCreatedListener = { binding ->
                binding.root.updateLayoutParams {
                    height = dp(70)
                }
            }
            bindItemListener = { binding, effectImpl, _ ->
                val selected = selection.isSelected(effectImpl)
                binding.selectBorder.isVisible = selected
                binding.sflAvatar.setPadding(if (selected) padding else 0)
            }
        }
        multiType.addDelegate(MultiTypeItem(FaceEffect::class.java, noneItem))

        // effect
        val effectItem = object : BaseBindingAdapter<FaceEffect, ItemEffectCommonBinding>(
            ItemEffectCommonBinding::inflate, { a, b -> a.id == b.id }
        ) {}.apply {
            filter = { !it.isNoneEffect }
            viewCreatedListener = { binding ->
                binding.root.updateLayoutParams {
                    height = dp(70)
                }
            }
            bindItemListener = { binding, effectImpl, payloads ->
                val selected = selection.isSelected(effectImpl)
                binding.selectBorder.isVisible = selected
                binding.sflAvatar.setPadding(if (selected) padding else 0)
                if (payloads.isEmpty()) {
                    // The label shows for helper-defined basic effects or for a memberType of
                    // "professional". For example, "professional" shows the svip icon, because
                    // only "basic" maps to the vip icon.
                    binding.ivLabel.isVisible = FaceEffectHelper.isBasicEffect(effectImpl) || effectImpl.memberType == "professional"
                    if (binding.ivLabel.isVisible) {
                        binding.ivLabel.setImageResource(
                            when (effectImpl.memberType) {
                                "basic" -> R.mipmap.ic_icon_vip
                                else -> R.mipmap.ic_icon_svip
                            }
                        )
                    }
                    // The Glide manager is created with this fragment, so loads follow its
                    // lifecycle.
                    manager.load(effectImpl.thumbnailUrl)
                        .placeholder(R.color.gray_eaeaea)
                        .into(binding.ivEffect)
                }
            }
        }
        multiType.addDelegate(MultiTypeItem(FaceEffect::class.java, effectItem))

        adapter = multiType.finish()

        return RecyclerView(requireContext()).also {
            // With no animator, rebinding a changed row redraws it in place instead of running a
            // change animation.
            it.itemAnimator = null
            it.adapter = adapter
            NestedScrollHelper.attachTouchInterceptor(it, true)
            it.layoutManager = LinearLayoutManagerCompat(it.context, RecyclerView.HORIZONTAL, false)
            it.setHasFixedSize(true)
            it.setPadding(dp(10), dp(10), dp(10), dp(10))
            // Replaces only the horizontal padding. The result is 16dp left and right, keeping the
            // 10dp top and bottom set on the previous line.
            it.setPadding(dp(16), it.paddingTop, dp(16), it.paddingBottom)
            it.setClipToPadding(false)
            it.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            it.layoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
    }

    override fun onLazyLoad() {
        super.onLazyLoad()
        viewLifecycleOwner.lifecycleScope.launchScope {
            // Suspends until the shared state holds a figure head, so nothing below runs before
            // one exists.
            figureViewModel.state.map {
                it.figureHead
            }.filterNotNull().first()

            // Reacts to the first completed refresh only. mapNotNull drops the value when autoLoad
            // is already false or the list is empty, so in those cases nothing is applied.
            adapter.toPagingCollector().loadStatesFlow()
                .filter { it.refresh is LoadState.Complete }
                .take(1)
                .mapNotNull {
                    listViewModel.run {
                        if (autoLoad) {
                            // Cleared before returning the item, so a later refresh in the same
                            // view model does not apply the first effect again.
                            autoLoad = false
                            headEffectList.items.firstOrNull()
                        } else {
                            null
                        }
                    }
                }
                .collect(figureViewModel::applyMergeEffect)
        }
        // drop(1) skips the current value, which bindView already used to seed the selection. The
        // index is looked up by id in the adapter's current list.
        figureViewModel.state.map { it.headEffect }.drop(1).filterNotNull().onEach {
            selection.select(it, adapter.currentList.indexOfFirst { e -> e.id == it.id })
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Pushes the view model's pages into the adapter. This is what produces the load states
        // the coroutine above waits on.
        listViewModel.pagedHeadEffects.collectBy(adapter.toPagingCollector())
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    companion object {
        const val PLACEHOLDER_INDEX = 0
    }
}
