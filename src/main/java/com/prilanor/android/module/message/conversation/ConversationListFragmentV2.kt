/*
 * Shows conversations as a paged list and sends taps either to a conversation's message list or to
 * the subscription list. onSetupView sets up the RecyclerView with the lifecycle-bound adapter, a
 * custom empty state and paging. It then wires the click handlers and starts collecting the view
 * model's paging data into the adapter. All three tap handlers go through the two navigation
 * methods, which carry a PermissionRequest annotation naming checkLightClick.
 */
package com.prilanor.android.module.message.conversation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import aspect.PermissionRequest
import base.BaseFragment
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.coroutine.launchInLifecycle
import com.prilanor.android.common.extension.recycler.RecyclerViewBuilder
import com.prilanor.android.common.extension.recycler.bindLifecycle
import com.prilanor.android.common.extension.view.addPressedEffect
import com.prilanor.android.module.message.conversation.adapter.ConversationListAdapter
import com.prilanor.android.module.message.databinding.FragmentConversationListV2Binding
import com.prilanor.android.module.message.databinding.LayoutConversationEmptyBinding
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.subscribe.SubscribeListActivityV2
import com.prilanor.android.view.recycler.extension.collectFrom
import com.prilanor.android.view.recycler.extension.linearLayout
import com.prilanor.android.view.recycler.list.doOnSimpleItemClick
import com.prilanor.android.view.recycler.paging.LoadStateViews
import role.RoleAnnotation
import util.AppContextUtils

@RoleAnnotation("USER")
class ConversationListFragmentV2 : BaseFragment() {

    // The binding delegate is registered with the base fragment when created
    private val binding by ViewBindingDelegate(FragmentConversationListV2Binding::class.java).also { registerBinding(it) }
    /**
     * Created lazily by the androidx viewModels delegate, which scopes it to this fragment.
     */
    private val viewModel by viewModels<ConversationListViewModel>()
    /**
     * Created once per fragment instance; onSetupView binds it to the lifecycle and feeds it
     * paging data.
     */
    private val adapter = ConversationListAdapter()

    @PermissionRequest(requires = "checkLightClick")
    private fun forwardMessageList(item: ConversationInfo) {
        // Only the row's subscribeId and name are carried over into the SubscribeInfo handed to
        // openMessageList.
        openMessageList(this, SubscribeInfo(item.subscribeId, item.name))
    }

    @PermissionRequest(requires = "checkLightClick")
    private fun forwardSubscribeList() {
        // Shared by the empty-state button and the header tvSubscribe.
        launchActivity(SubscribeListActivityV2::class.java, null)
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        binding.run {
            rvConversation.linearLayout()
            RecyclerViewBuilder(rvConversation).apply {
                // The qualified this is needed because a bare adapter inside apply refers to the
                // builder's own property.
                adapter = this@ConversationListFragmentV2.adapter.bindLifecycle(this@ConversationListFragmentV2)
                stateConfig = {
                    // Empty state offers a shortcut to the subscription list
                    it.empty = LoadStateViews.Custom().apply {
                        itemViewProvider = { _, parent ->
                            LayoutConversationEmptyBinding.inflate(layoutInflater, parent, false).run {
                                tvSubscribe.setOnClickListener { forwardSubscribeList() }
                                root
                            }
                        }
                    }
                }
                pagingEnabled = true
            }.build()
            // The header button gets the same handler as the empty-state one, so the subscription
            // list can be reached whether or not conversations exist.
            tvSubscribe.addPressedEffect()
            tvSubscribe.setOnClickListener { forwardSubscribeList() }
            // A tap on a conversation row opens its message list.
            adapter.doOnSimpleItemClick { forwardMessageList(it) }
        }
        // Collection starts only after the recycler is configured, so emitted pages land in the
        // set-up list.
        launchInLifecycle {
            adapter.collectFrom(viewModel.pagingData)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return AppContextUtils.getContext(this)
    }

}
