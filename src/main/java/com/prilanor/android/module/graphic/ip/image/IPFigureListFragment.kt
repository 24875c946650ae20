/*
 * Shows the available figure configurations as a horizontal, paged list with one add entry, and
 * keeps one of them selected. bindView builds the adapter from two delegates over IPConfig, told
 * apart by isAdd, and sets up single selection keyed by id. The starting selection comes from the
 * activity-scoped image view model. A click on a figure either selects it by emitting a
 * SelectEvent or offers it for deletion, a long click deletes it, and a click on the add entry
 * opens the fusion screen. onSetupView must run after bindView: it feeds the activity's events to
 * the figure delegate and pages configFlow into the adapter.
 */
package com.prilanor.android.module.graphic.ip.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.effect.figure.FigureFusionActivity
import com.prilanor.android.view.recycler.itemselect.ItemSelection
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnLongItemClick
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding
import com.prilanor.android.view.common.ViewUtils.dpToPx as dp
import app.adapter.BaseItemAdapter
import com.bumptech.glide.Glide
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import annotation.ClickGuard
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class IPFigureListFragment: EmptyPresenterHost() {

    /**
     * Scoped to this fragment, while imageViewModel below lives as long as the host activity, so
     * its selection survives this fragment.
     */
    internal val figureViewModel by viewModels<IPFigureListViewModel>()
    internal val imageViewModel by activityViewModels<IPImageViewModel>()
    /**
     * Set in bindView and read in onSetupView, so bindView has to run first.
     */
    private var imageDelegate: IPImageDelegate? = null
    private var adapter: RecyclerListAdapter<IPConfig, *>? = null
    private lateinit var selector: ItemSelection<IPConfig, String>

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun bindView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val builder = LazyMultiType<IPConfig>()
        val glide = Glide.with(this)
        // Configs with a null id all map to the same empty key. When the view model has no
        // selected config, nothing starts selected.
        selector = builder.getAdapter().singleSelection(imageViewModel.selectedConfig?.id) { it.id ?: "" }
        // Selecting here does not touch the selector directly. The event goes through the
        // activity's event flow, which onSetupView forwards to the delegate.
        val select = { config: IPConfig -> imageViewModel.mutableEvents.tryEmit(SelectEvent(config, SelectWay.CLICK)) }
        val delegate = IPImageDelegate("IPFigureListFragment", glide, selector)
        imageDelegate = delegate
        delegate.filter = { !it.isAdd }
        // The add entry returns false, so its long click is not consumed, while a figure's long
        // click always returns true.
        builder.getAdapter().doOnLongItemClick { _, config -> !config.isAdd && deleteIPImage(config) }
        builder.getAdapter().doOnItemClick { _, config -> if (!config.isAdd) onFigureClick(select, config) }
        builder.addDelegate(MultiTypeItem(IPConfig::class.java, delegate))

        // entry that starts adding a new figure
        val addDelegate = object : BaseItemAdapter<IPConfig, ItemIpAddBinding>() {
            var onBind: (ItemIpAddBinding) -> Unit = {}
            override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemIpAddBinding = ItemIpAddBinding::inflate
            override fun onBindItem(binding: ItemIpAddBinding, item: IPConfig) = onBind(binding)
            // Any two add entries count as the same item, so diffing keeps the single add row
            // across refreshes.
            override fun areItemsTheSame(oldItem: IPConfig, newItem: IPConfig) = true
        }
        addDelegate.filter = { it.isAdd }
        addDelegate.onBind = AddButtonTextSetter
        builder.getAdapter().doOnItemClick { _, config -> if (config.isAdd) addIPImage() }
        // Both delegates bind IPConfig. The add entry is told apart by its isAdd flag (the list's
        // first item on each refresh).
        builder.addDelegate(MultiTypeItem(IPConfig::class.java, addDelegate))
        adapter = builder.finish()

        val ipDrawingList = RecyclerView(requireContext()).apply {
            itemAnimator = null
            adapter = this@IPFigureListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            // The next call overrides left, top and right but keeps this bottom, so the padding
            // ends up as 16, 36, 16 and 10 dp.
            setPadding(dp(10), dp(10), dp(10), dp(10))
            setPadding(dp(16), dp(36), dp(16), paddingBottom)
            // Lets the items scroll into the padding instead of being cut off at it.
            clipToPadding = false
            overScrollMode = View.OVER_SCROLL_NEVER
            // -1 is MATCH_PARENT in both directions.
            layoutParams = ViewGroup.MarginLayoutParams(-1, -1)
        }
        return ipDrawingList
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)

        val delegate = imageDelegate
        // The delegate is read once into a local. Collection stops when the view's lifecycle ends.
        imageViewModel.events
            .onEach { delegate?.onSelectEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Throws if bindView has not set the adapter yet.
        figureViewModel.configFlow
            .collectBy(adapter!!.toPagingCollector())
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun addIPImage() {
        viewLifecycleOwner.lifecycleScope.launchScope {
            // coroutineScope waits for the check's child work. When there is no head,
            // ensureIPFigure runs before the activity is dispatched.
            val hasHead = coroutineScope { FigureHeadChecker(this@IPFigureListFragment)(this) }
            if (!hasHead) { component.ensureIPFigure() }
            component.dispatchActivity(FigureFusionActivity::class.java, null)
        }
    }

    // Selects a figure with an enabled head, otherwise passes it on to deleteIPImage.
    private fun onFigureClick(select: (IPConfig) -> Boolean, config: IPConfig) {
        // A click on the figure that is already selected does nothing.
        if (!selector.isSelected(config)) {
            if (config.figureHead?.enable == true) {
                select(config)
            } else {
                deleteIPImage(config, true)
            }
        }
    }

    /**
     * This always returns true, so a long click counts as consumed. The deletion runs
     * asynchronously, and its failures are handled by launchScope's error handler.
     */
    fun deleteIPImage(config: IPConfig, byHead: Boolean = false): Boolean {
        // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchScope {
            // Asks first (once, "unavailable", for a tap on a disabled head), then the panel's delete and the row's
            deleteIPImageFlow(this@IPFigureListFragment, byHead, config)
        }
        return true
    }

    companion object {
        const val initialIndex = 0
    }
}
