/*
 * Shows one IP image category as a horizontal list, with an id-less entry at the front that acts
 * as an "add" button. bindView builds one multi-type adapter and two delegates whose filters split
 * items by id: items with an id use IPImageDelegate, and items with a null or empty id use the add
 * delegate. A click selects an item by sending an event to the activity-scoped view model. A long
 * click deletes an item, but only in the user's own category. A click on the add entry either
 * starts the cover flow or forwards to a link, depending on the category type. onSetupView then
 * feeds those events to the delegate and the parent-scoped pages to the adapter, so it relies on
 * bindView having set adapter and delegate.
 */
package com.prilanor.android.module.graphic.ip.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import annotation.ClickGuard
import app.base2.EmptyPresenterHost
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.animatable.AnimatableHostImpl
import android.graphics.drawable.Animatable
import app.adapter.BaseItemAdapter
import app.adapter.ItemViewHolder
import app.callback.ViewComponentKits
import com.prilanor.android.common.animatable.ScrollAnimatableKt
import com.prilanor.android.common.animatable.ViewPagerAnimatableKt
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.component.forwardToUri
import com.prilanor.android.common.extension.jetpack.doOnTargetState
import com.prilanor.android.common.extension.jetpack.factory
import com.prilanor.android.common.extension.jetpack.parentViewModels
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.databinding.ItemIpAddBinding
import com.prilanor.android.module.graphic.ip.IPEditorActivity
import com.prilanor.android.module.graphic.databinding.ItemIpImageBinding
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory
import com.prilanor.android.view.common.ViewUtils
import com.prilanor.android.view.recycler.itemselect.singleSelection
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.doOnItemClick
import com.prilanor.android.view.recycler.list.doOnLongItemClick
import com.prilanor.android.view.recycler.multitype.LazyMultiType
import com.prilanor.android.view.recycler.multitype.MultiTypeItem
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import viewpager.doOnAttachToViewPager2
import java.io.Serializable

class IPImageListFragment : EmptyPresenterHost() {

    /**
     * Set in bindView; reading it earlier throws because it is lateinit.
     */
    lateinit var adapter: RecyclerListAdapter<IPConfig, *>
    lateinit var delegate: IPImageDelegate

    @Transient
    @AutoWired
    var configApi: ConfigAPI = ConfigService

    /**
     * The first lambda gives the category id, with null turned into an empty string, and the
     * factory builds the model from that same category.
     */
    internal val ipImageViewModel by parentViewModels<IPImageListViewModel>(
        { category.id ?: "" },
        factory { IPImageListViewModel(category) }
    )

    internal val viewModel by activityViewModels<IPImageViewModel>()

    /**
     * Read from the arguments on every access; if there is no "entity" argument, a default
     * IPImageCategory is used.
     */
    val category: IPImageCategory
        get() = getArgument<IPImageCategory>("entity") ?: IPImageCategory()

    @ClickGuard(requires = ["checkLightClick"])
    private fun addIPImage() {
        // Any category type other than "image" or "figure2d" makes the add entry do nothing.
        if (category.type == "image") {
            viewLifecycleOwner.lifecycleScope.launchScope {
                awaitIPImageCoverProcess(component, viewModel.isFree())
            }
        } else if (category.type == "figure2d") {
            component.forwardToUri<Serializable>(configApi.config.figure2dContactLink)
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    fun editIPImage(item: IPConfig) {
        if (item.type != "image") return
        // In the user's own category the item opens with startEdit, and elsewhere with start; both
        // calls pass viewModel.isFree().
        if (category.isMine) {
            IPEditorActivity.startEdit(component, item, viewModel.isFree())
        } else {
            IPEditorActivity.start(component, item, isReqFreeMaterial = viewModel.isFree())
        }
    }

    private fun deleteIPImage(item: IPConfig): Boolean {
        if (item.type == "image") {
            // Asked twice (the delete item, then the alert's delete), then the server's delete and the row's
            viewLifecycleOwner.lifecycleScope.launchScope { DeleteIPImageAction(this@IPImageListFragment, item)(this) }
        }
        // Returns true for every item, so the long-click handler below reports true for any item
        // with an id, including non-image ones.
        return true
    }

    fun selectIPImage(item: IPConfig) {
        // The event goes to the activity-scoped model, and the collector in onSetupView passes it
        // to delegate.onSelectEvent.
        viewModel.mutableEvents.tryEmit(SelectEvent(item, SelectWay.CLICK))
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun bindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val builder = LazyMultiType<IPConfig>()
        // Glide is tied to the parent fragment when there is one, otherwise to the activity. The
        // selection helper starts from the currently selected config id and matches items by id,
        // with null read as "".
        val imageDelegate = IPImageDelegate(
            category.id ?: "",
            if (parentFragment != null) Glide.with(requireParentFragment()) else Glide.with(
                requireActivity()
            ),
            builder.getAdapter().singleSelection(viewModel.selectedConfig?.id) { it.id ?: "" }
        )
        delegate = imageDelegate
        // This filter and the one on the add delegate are exact opposites, so each item is bound
        // by exactly one delegate; for example, an item with id "" goes to the add delegate.
        imageDelegate.filter = { !it.id.isNullOrEmpty() }
        if (category.isMine) {
            // The long-click delete is only registered for the user's own category.
            builder.getAdapter().doOnLongItemClick { _, item -> !item.id.isNullOrEmpty() && deleteIPImage(item) }
        }
        // Both click handlers are registered on the same adapter and see every click; the id check
        // makes only one of them act.
        builder.getAdapter().doOnItemClick(0L) { _, item -> if (!item.id.isNullOrEmpty()) selectIPImage(item) }
        builder.addDelegate(MultiTypeItem(IPConfig::class.java, imageDelegate))

        // Trailing "add" entry of the list
        val addDelegate = object : BaseItemAdapter<IPConfig, ItemIpAddBinding>() {
            var onBind: (ItemIpAddBinding) -> Unit = {}
            override fun getInflater(): (LayoutInflater, ViewGroup, Boolean) -> ItemIpAddBinding = ItemIpAddBinding::inflate
            override fun onBindItem(binding: ItemIpAddBinding, item: IPConfig) = onBind(binding)
            // Every add item counts as the same item, so a new add item replaces the old one in
            // place rather than as a new row.
            override fun areItemsTheSame(oldItem: IPConfig, newItem: IPConfig) = true
        }
        addDelegate.filter = { it.id.isNullOrEmpty() }
        // One "add" entry is shown: the view model puts one id-less item first in the user's own list.
        addDelegate.onBind = { binding ->
            binding.tvIpAdd.text = if (category.type == "figure2d") "定制数字人" else "添加形象"
        }
        builder.getAdapter().doOnItemClick(0L) { _, item -> if (item.id.isNullOrEmpty()) addIPImage() }
        builder.addDelegate(MultiTypeItem(IPConfig::class.java, addDelegate))
        adapter = builder.finish()

        return RecyclerView(requireContext()).apply {
            id = ipImageViewModel.viewId
            itemAnimator = null
            setAdapter(this@IPImageListFragment.adapter)
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.HORIZONTAL, false)
            setHasFixedSize(true)
            setPadding(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10), ViewUtils.dpToPx(10))
            // This call overrides the left and right padding from the line above, leaving 16dp at
            // the sides and 10dp at the top and bottom.
            setPadding(ViewUtils.dpToPx(16), paddingTop, ViewUtils.dpToPx(16), paddingBottom)
            // With clipToPadding off, items can scroll into the padding area instead of being
            // clipped at it.
            clipToPadding = false
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER

            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Image animations follow the list scroll and the hosting ViewPager2
            doOnAttachToViewPager2 { viewPager ->
                AnimatableHostImpl(this).apply {
                    ScrollAnimatableKt.bindScrollListener(this)
                    ViewPagerAnimatableKt.bindViewPager(this, viewPager)
                    // Only image rows supply an Animatable, taken from the avatar drawable; for
                    // add rows, and for drawables that are not Animatable, this returns null.
                    addProvider { holder -> ((holder as? ItemViewHolder<*>)?.binding as? ItemIpImageBinding)?.ivAvatar?.drawable as? Animatable }
                    startAnimations()
                }
            }
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // A list that has not loaded yet waits until the view lifecycle is RESUMED before it
        // starts collecting; one that has loaded starts again at STARTED.
        val targetState = if (ipImageViewModel.loaded) {
            Lifecycle.State.STARTED
        } else {
            Lifecycle.State.RESUMED
        }
        viewLifecycleOwner.doOnTargetState(targetState) {
            // The selection follows the panel's events, and the pages fill the list (TargetStateObserver, in place)
            viewModel.events.onEach(delegate::onSelectEvent).launchIn(viewLifecycleOwner.lifecycleScope)
            // Pages from the list view model go into the adapter through its paging collector, and
            // collection is tied to the view lifecycle's scope.
            ipImageViewModel.pageFlow.collectBy(adapter.toPagingCollector()).launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }
}
