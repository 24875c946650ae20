/*
 * Shows the user's conversations as a paged list. Tapping a row opens that conversation's
 * messages, and a button opens the subscribe list. View setup attaches a vertical RecyclerView to
 * the adapter through a paging concat scope, adds drag refresh and wires the clicks. The view
 * model's paging data reaches the adapter only while the view lifecycle is at least STARTED. Both
 * forward actions carry ClickGuard, and the subscribe button reaches its action through the
 * companion function.
 */
package com.prilanor.android.module.message.conversation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Labels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import annotation.ClickGuard
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.LifecycleFlowLauncher
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.DragRefreshHelper
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.message.databinding.FragmentConversationListBinding
import com.prilanor.android.module.message.databinding.LayoutConversationEmptyBinding
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.conversation.adapter.ConversationListAdapter
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.view.recycler.list.doOnSimpleItemClick
import com.prilanor.android.view.recycler.paging.collectBy
import com.prilanor.android.view.recycler.paging.toPagingCollector

@Labels("USER")
class ConversationListFragment : EmptyPresenterHost() {

    /**
     * The same delegate is passed to setViewProvider, which ties the lazy binding to this host's
     * view.
     */
    private val binding: FragmentConversationListBinding by ViewBindingLazy<FragmentConversationListBinding>(
        FragmentConversationListBinding::class.java
    ).also { setViewProvider(it) }
    private val viewModel: ConversationListViewModel by viewModels()

    /**
     * Built once per fragment instance rather than per view, and given component at construction.
     * It therefore survives view recreation and keeps its registered item click callback.
     */
    private val adapter = ConversationListAdapter().also {
        injectComponent(it, component)
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding) {
            rvConversation.apply {
                layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                // The scope wraps the list adapter with extra concat sections. Its detach listener
                // supplies the empty-state view built below.
                val scope = DefaultPagingConcatScope()
                // Empty state offers an entry to the subscribe list
                scope.detachListener = { config ->
                    config.setRefreshView { _, parent ->
                        val b = LayoutConversationEmptyBinding.inflate(layoutInflater, parent, false)
                        b.tvSubscribe.setOnClickListener {
                            forwardSubscribeList()
                        }
                        b.root
                    }
                }
                scope.refreshEnabled = true
                // The RecyclerView receives the wrapped adapter returned by complete. Paging data,
                // drag refresh and item clicks all go to the inner adapter.
                adapter = scope.complete(this@ConversationListFragment.adapter)
                DragRefreshHelper.bindDragRefresh(this, this@ConversationListFragment.adapter)
            }

            tvSubscribe.setTouchScaleDefault()
            tvSubscribe.setOnClickListener(ConversationClickListener(this@ConversationListFragment))

            // The clicked row's ConversationInfo is passed straight to the guarded
            // forwardMessageList.
            adapter.doOnSimpleItemClick { info ->
                forwardMessageList(info)
            }
        }

        // Collection is bound to the view lifecycle, not the fragment. It pauses below STARTED and
        // does not outlive a destroyed view, so a recreated view starts a fresh collector.
        LifecycleFlowLauncher(viewModel.pagingData.collectBy(adapter.toPagingCollector()), viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .launchIn()
    }

    /**
     * The guard's requires list names checkLightClick, so this call goes through that check first.
     */
    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardSubscribeList() {
        MessageService.forwardSubscribeList(this)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun forwardMessageList(item: ConversationInfo) {
        // The launched screen receives only the subscribe id of the clicked conversation.
        MessageService.forwardMessageList(this, item.subscribeId.orEmpty())
    }

    companion object {
        // The subscribe entry's click listener (ConversationClickListener) reaches the guarded
        // forwardSubscribeList through here.
        @JvmStatic
        fun callForwardSubscribeList(fragment: ConversationListFragment) {
            // The call runs inside the fragment, so the guarded private method can be used from
            // the listener class.
            fragment.forwardSubscribeList()
        }
    }
}
