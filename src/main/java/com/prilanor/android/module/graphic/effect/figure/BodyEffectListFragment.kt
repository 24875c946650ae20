/*
 * Shows the body effects as a horizontal, paged list with one item selected at a time. The list
 * has two item kinds, split by isNoneEffect: a plain "none" cell and a cover cell. The selection
 * is keyed by effect id and is seeded from the activity-wide FigureFusionViewModel when the view
 * is built. A tap goes to that shared view model, and the applied effect it reports back moves the
 * selection. bindView must run before onSetupView, which uses the lateinit adapter and selection
 * and starts paging into the adapter.
 */
package com.prilanor.android.module.graphic.effect.figure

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
import app.adapter.BaseBindingAdapter
import app.adapter.BindingItemAdapter
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import com.bumptech.glide.Glide
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemEffectCommonBinding
import com.prilanor.android.module.graphic.databinding.ItemEffectNoneBinding
import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The body style page of the figure fusion screen (FigureFusionActivity's pager names it; in no file, written from
 * its callers and HeadEffectListFragment's form): the body effects (BodyEffectListViewModel, the "no effect" entry
 * first) and a tap applies one (FigureFusionViewModel.applyBodyEffect).
 */
class BodyEffectListFragment : EmptyPresenterHost() {

    private val listViewModel by viewModels<BodyEffectListViewModel>()
    private val figureViewModel by activityViewModels<FigureFusionViewModel>()
    /**
     * Set in bindView; onSetupView and the item binders read it afterwards.
     */
    private lateinit var adapter: RecyclerListAdapter<BodyEffect, *>
    private lateinit var selection: ItemSelection<BodyEffect, String>

    override fun bindView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val glide = Glide.with(this)
        val noneItem = BindingItemAdapter<BodyEffect, ItemEffectNoneBinding>(ItemEffectNoneBinding::inflate) { a, b -> a.id == b.id }
        noneItem.filter = { it.isNoneEffect }
        // Only the border follows the selection, so rebinding this cell after a selection change
        // is cheap.
        noneItem.bindItemListener = { binding, item, _ -> binding.selectBorder.isVisible = selection.isSelected(item) }
        // The two delegates claim items by opposite isNoneEffect filters, so each effect matches
        // exactly one cell type.
        val effectItem = object : BaseBindingAdapter<BodyEffect, ItemEffectCommonBinding>(ItemEffectCommonBinding::inflate, { a, b -> a.id == b.id }) {}
        effectItem.filter = { !it.isNoneEffect }
        // When payloads are present, as in a partial rebind, only the border is refreshed. The
        // cover is loaded by Glide on a full bind only, which avoids reloading the image on each
        // selection change.
        effectItem.bindItemListener = { binding, item, payloads ->
            binding.selectBorder.isVisible = selection.isSelected(item)
            if (payloads.isEmpty()) glide.load(item.coverUrl).placeholder(R.color.gray_eaeaea).into(binding.ivEffect)
        }
        adapter = LazyMultiType<BodyEffect>().apply {
            addDelegate(MultiTypeItem(BodyEffect::class.java, noneItem))
            addDelegate(MultiTypeItem(BodyEffect::class.java, effectItem))
        }.finish()
        // The selection starts on the effect already applied in the shared state, or on none when
        // that is null.
        selection = adapter.singleSelection(figureViewModel.state.value.bodyEffect?.id) { it.id.orEmpty() }
        // Tapping the item that is already selected does nothing; the selection itself moves only
        // when the applied effect comes back through the state.
        adapter.doOnItemClick(0L) { _, item -> if (!selection.isSelected(item)) figureViewModel.applyBodyEffect(item) }
        return RecyclerView(requireContext()).apply {
            // With no animator, selection changes rebind cells without change animations.
            itemAnimator = null
            adapter = this@BodyEffectListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setPadding(dp(16), dp(10), dp(16), dp(10))
            // Cells scroll into the 16dp side padding instead of being clipped at its edge.
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The applied body effect is the selected one.
        figureViewModel.state.map { it.bodyEffect }.drop(1).filterNotNull()
            .onEach { selection.select(it, adapter.currentList.indexOfFirst { e -> e.id == it.id }) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        listViewModel.pagedBodyEffects.collectBy(adapter.toPagingCollector()).launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
