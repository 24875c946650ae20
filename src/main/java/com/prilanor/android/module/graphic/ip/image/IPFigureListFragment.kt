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
import com.prilanor.android.common.coroutine.bindLifecycle
import com.prilanor.android.common.coroutine.launchSafely
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.effect.figure.FigureFusionActivity
import com.prilanor.android.view.recycler.itemselect.itemSelect
import com.prilanor.android.view.recycler.itemselect.select
import com.prilanor.android.view.recycler.list.ListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnLongItemClick
import com.prilanor.android.view.recycler.multitype.MultiTypeBuilder
import com.prilanor.android.view.recycler.multitype.TypeBinding
import com.prilanor.android.view.recycler.multitype.itemDelegate
import com.prilanor.android.view.recycler.paging.collectPaging
import com.prilanor.android.view.recycler.paging.pagingCollector
import com.bumptech.glide.Glide
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import annotation.ClickGuard
import app.dimen.dp
import app.recycler.withPaddingOrZero
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class IPFigureListFragment: EmptyPresenterHost() {

    private val figureViewModel by viewModels<IPFigureListViewModel>()
    private val imageViewModel by activityViewModels<IPImageViewModel>()
    private var imageDelegate: IPImageDelegate? = null
    private var adapter: ListAdapter<IPConfig, *>? = null

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun bindView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val builder = MultiTypeBuilder<IPConfig>()
        val glide = Glide.with(this)
        // The initial selection comes from the activity-scoped view model, matched by id, so it
        // survives this fragment's view being rebuilt.
        val selector = builder.adapter().itemSelect(imageViewModel.selectedConfig?.id) { it.id }
        // Every selection is forwarded to the shared view model, which keeps it as the source of
        // truth for other screens.
        selector.onSelected = imageViewModel::select
        val delegate = IPImageDelegate("IPFigureListFragment", glide, selector)
        imageDelegate = delegate
        delegate.onHolderCreated { }
        delegate.doOnLongItemClick { _, config -> deleteIPImage(config) }
        delegate.doOnItemClick { holder, config -> onFigureClick(delegate, holder, config) }
        builder.registry().register(TypeBinding(IPConfig::class.java, delegate))

        // entry that starts adding a new figure
        val addDelegate = itemDelegate<IPConfig> { parent ->
            LayoutInflater.from(parent.context).inflate(R.layout.ip_delegate_figure_add, parent, false)
        }
        addDelegate.onHolderCreated { }
        addDelegate.setFixedCount(1)
        addDelegate.onBind = { }
        addDelegate.doOnItemClick { _, _ -> addIPImage() }
        // Both delegates bind IPConfig. The add entry is told apart only by its fixed count of one
        // item.
        builder.registry().register(TypeBinding(IPConfig::class.java, addDelegate))
        adapter = builder.build()

        val ipDrawingList = RecyclerView(requireContext()).apply {
            // Item animations are turned off, so paging updates and selection changes redraw in
            // place.
            itemAnimator = null
            adapter = this@IPFigureListFragment.adapter
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            withPaddingOrZero(dp(10))
            // This overrides the left, top and right padding set just above and keeps only its
            // bottom value.
            setPadding(dp(16), dp(36), dp(16), paddingBottom)
            // Items may scroll through the padding area instead of being clipped at the inner
            // edge.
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
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        imageViewModel.events
            .onEach { delegate?.notifyEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The pager's collection is bound to the view lifecycle and starts here, after the adapter
        // was built in bindView.
        figureViewModel.figureHeadPager
            .collectPaging(pagingCollector(adapter))
            .bindLifecycle(viewLifecycleOwner.lifecycle)
            .start()
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun addIPImage() {
        viewLifecycleOwner.lifecycleScope.launchSafely {
            // If no head exists yet, ensureIPFigure runs before the fusion screen opens.
            val hasHead = coroutineScope { addIPImageHasHead(this@IPFigureListFragment) }
            if (!hasHead) { ensureIPFigure(component) }
            component.dispatchActivity(FigureFusionActivity::class.java, null)
        }
    }

    // Selects a figure with an enabled head, otherwise passes it on to deleteIPImage.
    private fun onFigureClick(delegate: IPImageDelegate, holder: RecyclerView.ViewHolder, config: IPConfig) {
        // Clicking the item that is already selected does nothing.
        if (!delegate.selector.isSelected(config)) {
            if (config.figureHead?.enable == true) {
                delegate.selector.select(holder)
            } else {
                deleteIPImage(config, true)
            }
        }
    }

    /**
     * This always returns true, so a long click counts as consumed. The deletion runs
     * asynchronously, and its failures are handled by launchSafely.
     */
    fun deleteIPImage(config: IPConfig, byHead: Boolean = false): Boolean {
        viewLifecycleOwner.lifecycleScope.launchSafely {
            figureViewModel.deleteIPImage(config, byHead)
        }
        return true
    }

    companion object {
        const val initialIndex = 0
    }
}
