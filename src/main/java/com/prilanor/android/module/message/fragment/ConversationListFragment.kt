/*
 * Shows the user's conversations in a list widget that also has empty, loading and network-state
 * views, and renders whatever list the view model publishes. Setup wires those views and the
 * refresh and load-more listeners, creates the adapter, and then starts four collectors on message
 * service flows. Notice and subscribe-success events make the view model reload the whole list.
 * Read and disturb events instead patch one matching row in the adapter. The adapter is assigned
 * before any collector starts, so those patches always have a list to work on.
 */
package com.prilanor.android.module.message.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.prilanor.android.common.base.LocalFragmentBase
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.entity.MessageNoticeEvent
import com.prilanor.android.module.entity.MessageReadEvent
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.activity.StartSource
import com.prilanor.android.module.message.activity.SubscribeListActivity
import com.prilanor.android.module.message.adapter.ConversationAdapter
import com.prilanor.android.module.message.databinding.FragmentConversationListBinding
import com.prilanor.android.module.message.databinding.LayoutConversationEmptyBinding
import com.prilanor.android.module.message.event.MessageDisturbEvent
import com.prilanor.android.module.message.event.SubscribeSucceedEvent
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import framework.common.android.core.annotation.FragmentTag
import framework.common.android.ktx.coroutines.viewScope
import framework.common.android.module.message.fragment.ConversationItemListener
import framework.common.android.module.message.fragment.EmptySubscribeClickListener
import framework.common.android.module.message.fragment.LoadMoreListener
import framework.common.android.module.message.fragment.NetworkStateListener
import framework.common.android.module.message.fragment.RefreshListener
import framework.common.android.module.message.fragment.SubscribeClickListener
import framework.common.android.module.message.viewmodel.ConversationListState
import tools.android.ext.addRipple
import tools.android.ext.checkLightClick
import tools.android.ext.observeWith
import tools.android.ext.openMessageList
import tools.android.ext.submitList
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

@FragmentTag("USER")
class ConversationListFragment : LocalFragmentBase(){
    private val viewModel by viewModels<ConversationListState>()
    private val binding by viewBinding<FragmentConversationListBinding>()
    /**
     * Assigned only in onSetupView, and read by ReadCollector and DisturbCollector; touching it
     * before setup throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ConversationAdapter

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)

        val emptyBinding = LayoutConversationEmptyBinding.inflate(layoutInflater, null, false)
        emptyBinding.tvSubscribe.addRipple()
        // The empty layout has its own subscribe button, separate from the fragment's tvSubscribe
        // wired further down.
        emptyBinding.tvSubscribe.setOnClickListener(EmptySubscribeClickListener(this))
        val emptyView = emptyBinding.root
        val loadingView = LocalLoadingView(binding.rvConversation.context, null)
        val networkView = StateView(binding.rvConversation.context, null)

        binding.rvConversation.setEmptyView(emptyView)
        binding.rvConversation.setLoadingView(loadingView)
        networkView.setNetworkState(NetworkStateListener(binding.rvConversation, viewModel))
        binding.rvConversation.setStateView(networkView)
        binding.rvConversation.setOnRefreshListener(RefreshListener(viewModel))
        binding.rvConversation.setOnLoadListener(LoadMoreListener(viewModel))

        // the empty view only has layout params once the list has attached it
        val params = emptyView.layoutParams as ViewGroup.LayoutParams
        // The params are reassigned after editing so the view requests a layout with the new
        // full-size dimensions.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        emptyView.layoutParams = params

        adapter = ConversationAdapter(this).apply {
            viewHolderListeners.add(ConversationItemListener(this@ConversationListFragment))
        }
        binding.rvConversation.adapter = adapter

        binding.tvSubscribe.addRipple()
        binding.tvSubscribe.setOnClickListener(SubscribeClickListener(this@ConversationListFragment))

        // collect suspends until its flow ends, so each flow gets its own coroutine. The empty
        // catch swallows upstream errors, which quietly ends that one collection while the others
        // keep running.
        viewScope().launch(EmptyCoroutineContext) {
            MessageService.messageNoticeEvent.catch {}.collect(NoticeCollector(this@ConversationListFragment))
        }
        viewScope().launch(EmptyCoroutineContext) {
            MessageService.messageReadEvent.catch {}.collect(ReadCollector(this@ConversationListFragment))
        }
        viewScope().launch(EmptyCoroutineContext) {
            MessageService.messageDisturbEvent.catch {}.collect(DisturbCollector(this@ConversationListFragment))
        }
        viewScope().launch(EmptyCoroutineContext) {
            MessageService.subscribeSucceedEvent.catch {}.collect(SubscribeSucceedCollector(this@ConversationListFragment))
        }

        // Each state the view model publishes is handed straight to the list widget, which also
        // decides between the empty view and the rows.
        viewModel.viewState.observeWith(this) {
            submitList(binding.rvConversation, it)
        }
        // The first load is requested only after the observer is registered, and true is the same
        // argument the event collectors pass.
        viewModel.emitUpdate(true)
    }

    /**
     * Both forward methods pass the same key string to checkLightClick before navigating.
     */
    fun forwardSubscribeList() = checkLightClick("checkLightClick") {
        start(SubscribeListActivity::class.java, null)
    }

    /**
     * Opens the chosen conversation using only its subscribeId and name, with StartSource.Normal
     * as the entry source.
     */
    fun forwardMessageList(item: ConversationInfo) = checkLightClick("checkLightClick") {
        openMessageList(
            this,
            SubscribeInfo(item.subscribeId, item.name),
            StartSource.Normal
        )
    }

    /**
     * The collectors are nested, not inner, classes, so they keep an explicit fragment reference;
     * Kotlin still lets them read the private viewModel.
     */
    class NoticeCollector(private val fragment: ConversationListFragment) : FlowCollector<MessageNoticeEvent> {
        override suspend fun emit(value: MessageNoticeEvent) {
            fragment.viewModel.emitUpdate(true)
        }
    }

    /**
     * Every adapter item is cast to ConversationInfo, so an item of any other type throws
     * ClassCastException. For example, with rows for ids a, b and c, an event for b gives index 1,
     * and only that row is replaced by a copy with unreadCount 0. An id that is not in the list
     * gives -1, and nothing changes.
     */
    class ReadCollector(private val fragment: ConversationListFragment) : FlowCollector<MessageReadEvent> {
        override suspend fun emit(value: MessageReadEvent) {
            val index = fragment.adapter.getItems(false).indexOfFirst {
                (it as ConversationInfo).subscribeId == value.subscribeId
            }
            if (index != -1) {
                val original = fragment.adapter.getItem(index) as ConversationInfo
                fragment.adapter.updateItem(index, original.copy(unreadCount = 0))
            }
        }
    }

    /**
     * Reloads instead of patching a row, since the new subscription may not be in the adapter yet.
     */
    class SubscribeSucceedCollector(private val fragment: ConversationListFragment) : FlowCollector<SubscribeSucceedEvent> {
        override suspend fun emit(value: SubscribeSucceedEvent) {
            fragment.viewModel.emitUpdate(true)
        }
    }

    /**
     * Uses the same lookup as ReadCollector, but copies the event's disturbSwitch into the
     * matching row and leaves its other fields as they were.
     */
    class DisturbCollector(private val fragment: ConversationListFragment) : FlowCollector<MessageDisturbEvent> {
        override suspend fun emit(value: MessageDisturbEvent) {
            val index = fragment.adapter.getItems(false).indexOfFirst {
                (it as ConversationInfo).subscribeId == value.subscribeId
            }
            if (index != -1) {
                val original = fragment.adapter.getItem(index) as ConversationInfo
                fragment.adapter.updateItem(index, original.copy(disturbSwitch = value.disturbSwitch))
            }
        }
    }
}
