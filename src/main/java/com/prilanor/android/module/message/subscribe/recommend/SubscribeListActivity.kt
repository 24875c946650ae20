/*
 * Shows a paged, vertically scrolling list of subscriptions, with each row binding a logo, name
 * and brief, and opens a follow-up screen when a row is tapped. onSetupView builds the paging
 * adapter, wires row clicks either now or once the adapter attaches, configures the RecyclerView,
 * and then starts collecting the view model's paging flow in the lifecycle scope. Every bound
 * click ends in forwardMessageList, which picks the destination from the item's type.
 */
package com.prilanor.android.module.message.subscribe.recommend

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import bindingadapter.BindingPagingAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.animatable.AnimatableHostImpl
import com.prilanor.android.common.animatable.ScrollAnimatableKt
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ActivitySubscribeListBinding
import com.prilanor.android.module.message.databinding.ItemSubscribeV2Binding
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.message.StartSource
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.getItemOrNull
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector
import com.bumptech.glide.Glide
import app.callback.ViewComponentKits
import app.recycler.decoration.ItemDividerDecoration
import app.recycler.decoration.DecorationUtils
import com.prilanor.android.view.common.ViewUtils
import annotation.ClickGuard
import kotlinx.coroutines.flow.launchIn
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView
import app.dialog2.TutorialStep

class SubscribeListActivity : LocalActivityBase() {

    /**
     * The lazy binding delegate is passed to setViewProvider while the property initialises,
     * before onSetupView runs.
     */
    private val binding by ViewBindingLazy(ActivitySubscribeListBinding::class.java).also { setViewProvider(it) }

    private val viewModel by viewModels<RecommendSubscribeViewModel>()

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardMessageList(item: SubscribeInfo) {
        // Only a type exactly equal to "live" (case-sensitive) goes to the service; any other
        // value opens MessageListActivity with the whole item as the "entity" extra.
        if (item.type != "live") {
            val intent = Intent(getTheActivity(), MessageListActivity::class.java)
            intent.putExtra("entity", item)
            intent.putExtra("KEY_START_SOURCE", StartSource.Normal)
            dispatchActivity(intent, null)
        } else {
            // The detail screen (subscribe/detail, with its intro video's player) opens through
            // the module's service once it builds. A null id is sent as an empty string.
            MessageService.forwardSubscribeDetail(this, item.id.orEmpty())
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.titleBar.driverLine.isVisible = true
        // Rows count as the same item when their ids are equal, so two items that both have a null
        // id are also treated as the same.
        val adapter = BindingPagingAdapter(ItemSubscribeV2Binding::inflate) { a: SubscribeInfo, b: SubscribeInfo -> a.id == b.id }
        // One Glide request manager, tied to this activity's lifecycle, is reused for every row
        // bind.
        val req = Glide.with(this)
        // Null text fields are bound as empty strings, so a recycled row never keeps text from its
        // previous item. The placeholder colour shows until the logo loads.
        adapter.onBind = { itemBinding, item, _ ->
            item as SubscribeInfo
            itemBinding as ItemSubscribeV2Binding
            req.load(item.logoUrl.orEmpty()).placeholder(R.color.gray_eaeaea).into(itemBinding.ivAvatar)
            itemBinding.tvName.text = item.name.orEmpty()
            itemBinding.tvBrief.text = item.brief.orEmpty()
        }

        // Item clicks are bound right away if the adapter is already attached, otherwise once it gets attached.
        val clickHolder = ListenerHolder()
        val attachedView = adapter.recyclerView
        val clickBinding: ClickBinding
        // With no RecyclerView yet, an AttachCallbackHolder serves as the ClickBinding handed to
        // clickHolder, and the binding code is stored as its callback.
        if (attachedView == null) {
            val attachCallback = AttachCallbackHolder()
            clickBinding = attachCallback
            attachCallback.adapter = adapter
            // The first lambda hit-tests a touch inside the row's item view and yields null for
            // views that aren't holders of this adapter. The second lambda handles the click.
            attachCallback.callback = { recyclerView: RecyclerView ->
                clickHolder.listener = ItemClickBinder.of(recyclerView).bind(
                    0L,
                    { itemView: View, event: MotionEvent ->
                        itemView.findViewHolder(adapter)?.let { holder -> holder.hitTestView(holder.itemView, event) }
                    },
                    { itemView: View ->
                        val holder = itemView.findViewHolder(adapter)
                        if (holder != null) {
                            // bindingAdapterPosition is relative to this adapter, not to the
                            // concat wrapper set on the list. A row whose position has no item is
                            // ignored.
                            adapter.getItemOrNull(holder.bindingAdapterPosition)?.let { item ->
                                forwardMessageList(item)
                            }
                        }
                    }
                )
            }
            adapter.addAttachCallback(attachCallback)
        } else {
            // The list already exists, so the same handlers are bound at once, and
            // EmptySubscription stands in as the binding.
            clickHolder.listener = ItemClickBinder.of(attachedView).bind(
                0L,
                { itemView: View, event: MotionEvent ->
                    itemView.findViewHolder(adapter)?.let { holder -> holder.hitTestView(holder.itemView, event) }
                },
                { itemView: View ->
                    val holder = itemView.findViewHolder(adapter)
                    if (holder != null) {
                        adapter.getItemOrNull(holder.bindingAdapterPosition)?.let { item ->
                            forwardMessageList(item)
                        }
                    }
                }
            )
            clickBinding = EmptySubscription
        }
        // In both branches, clickHolder ends up holding the listener together with its
        // ClickBinding.
        clickHolder.setListener(clickBinding)

        binding.rvSubscribe.run {
            layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false)
            // Fixed size lets RecyclerView skip relaying itself out when adapter contents change.
            setHasFixedSize(true)
            DecorationUtils.replaceDecoration(this, ItemDividerDecoration.Builder(context).apply {
                // The divider is 0.5dp tall and inset 18dp on both sides. skipFooter keeps it off
                // the footer row that the concat scope may add.
                height = ViewUtils.dpToPx(context, 0.5f)
                divider = ColorDrawable(0xffe2e4e5.toInt())
                leftOffset = ViewUtils.dpToPx(18)
                rightOffset = leftOffset
                skipFooter = true
            }.build())
            // The RecyclerView receives the wrapper returned by complete, not the paging adapter
            // itself.
            this.adapter = DefaultPagingConcatScope().complete(adapter)
            // The scroll listener is bound before the pre-draw listener is installed on the list's
            // animatable host.
            AnimatableHostImpl(this).apply {
                ScrollAnimatableKt.bindScrollListener(this)
                installPreDrawListener()
            }
        }

        // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        viewModel.pagingFlow.collectBy(adapter.toPagingCollector()).launchIn(lifecycleScope)
        // The tutorial step is tried only after the list and its data collection are set up.
        TutorialStep.SubscribeClickStep.tryShow(this)
    }

    /**
     * This returns the application context obtained from ViewComponentKits instead of this
     * activity.
     */
    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)
}
