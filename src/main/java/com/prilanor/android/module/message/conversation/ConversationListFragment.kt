package com.prilanor.android.module.message.conversation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManagerCompat
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Labels
import app.base2.EmptyPresenterHost
import app.callback.ViewComponentKits
import annotation.ClickGuard
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.coroutine.launch
import com.prilanor.android.common.extension.recycler.DefaultPagingConcatScope
import com.prilanor.android.common.extension.recycler.DragRefreshHelper
import com.prilanor.android.common.extension.recycler.injectComponent
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.message.databinding.FragmentConversationListBinding
import com.prilanor.android.module.message.databinding.LayoutConversationEmptyBinding
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.subscribe.recommend.SubscribeListActivity
import com.prilanor.android.view.recycler.list.doOnSimpleItemClick
import com.prilanor.android.view.recycler.paging.asPaging
import com.prilanor.android.view.recycler.paging.collectPaging

@Labels("USER")
class ConversationListFragment : EmptyPresenterHost() {

    /**
     * Registering the lazy binding as the view provider lets the host inflate this binding as the
     * fragment's view.
     */
    private val binding: FragmentConversationListBinding by ViewBindingLazy<FragmentConversationListBinding>(
        FragmentConversationListBinding::class.java
    ).also { setViewProvider(it) }
    private val viewModel: ConversationListViewModel by viewModels()

    private val adapter = ConversationAdapter().also {
        // Component injection happens at construction, before any view exists, so the adapter is
        // ready when onSetupView wraps it.
        injectComponent(it, component)
    }

    @DoNotStrip
    override fun getAppContext(): Context? = ViewComponentKits.appContextOf(this)

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        with(binding) {
            rvConversation.apply {
                layoutManager = LinearLayoutManagerCompat(context, RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                val scope = DefaultPagingConcatScope()
                // Reset before configuring so the header and enabled flag set below start from
                // defaults.
                scope.reset()
                // Empty state offers an entry to the subscribe list
                scope.header = { config ->
                    config.setRefreshView { _, parent ->
                        val b = LayoutConversationEmptyBinding.inflate(layoutInflater, parent, false)
                        b.tvSubscribe.setOnClickListener {
                            forwardSubscribeList()
                        }
                        b.root
                    }
                }
                scope.enabled = true
                // The list is given the concat adapter that wraps the conversation adapter, so the
                // empty-state header lives outside the paging data it displays.
                adapter = scope.buildAdapter(this@ConversationListFragment.adapter)
                // Drag refresh binds to the inner adapter rather than the concat wrapper, so
                // refresh acts on the paged conversations.
                DragRefreshHelper.bindDragRefresh(this, this@ConversationListFragment.adapter)
            }

            tvSubscribe.setTouchScaleDefault()
            tvSubscribe.setOnClickListener(ConversationClickListener(this@ConversationListFragment))

            adapter.doOnSimpleItemClick { info ->
                forwardMessageList(info)
            }
        }

        // Collection is tied to the view lifecycle, not the fragment's, so paging updates stop
        // when the view is destroyed and restart with the next view.
        viewModel.conversations.collectPaging(adapter.asPaging()).launch(viewLifecycleOwner.lifecycle).start()
    }

    /**
     * Click guarding applies the "checkLightClick" requirement before navigating, both from the
     * empty state and the top entry.
     */
    @ClickGuard(requires = "checkLightClick")
    private fun forwardSubscribeList() {
        dispatchActivity(SubscribeListActivity::class.java, null)
    }

    @ClickGuard(requires = "checkLightClick")
    private fun forwardMessageList(item: ConversationInfo) {
        // The launched screen receives only the subscribe id and name of the clicked conversation.
        MessageListActivity.LAUNCHER.start(this, SubscribeInfo(item.subscribeId, item.name))
    }
}
