/*
 * Lists subscriptions in rvSubscribe and opens a detail screen for a chosen item. onInitialized
 * gives the list its empty, loading and network-state views and routes refresh and load-more to
 * SubscribeListViewModel. It then attaches the adapter with an item callback, observes listData
 * and starts the first load. SubscribeDetailAction is the invokable callback that hands one item
 * to forwardSubscribeDetail.
 */
package com.prilanor.android.module.message.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.message.adapter.SubscribeAdapter
import com.prilanor.android.module.message.databinding.ActivitySubscribeListBinding
import com.prilanor.android.module.message.model.SubscribeInfo
import framework.core.app.common.binding.ViewBindingDelegate
import framework.core.app.message.ui.callback.ListDataObserver
import framework.core.app.message.ui.callback.ListItemCallback
import framework.core.app.message.ui.callback.ListLoadMoreListener
import framework.core.app.message.ui.callback.ListNetworkStateListener
import framework.core.app.message.ui.callback.ListRefreshListener
import framework.core.app.message.ui.viewmodel.SubscribeListViewModel
import helper.common.ext.startSubscribeDetail

class SubscribeListActivity : LocalActivityBase() {

    private val binding: ActivitySubscribeListBinding by ViewBindingDelegate(ActivitySubscribeListBinding::class.java).also { registerDelegate(it) }

    private val vm by viewModels<SubscribeListViewModel>()

    override fun onInitialized(view: View, savedInstanceState: Bundle?) {
        super.onInitialized(view, savedInstanceState)
        binding.titleBar.actionView.visibility = View.VISIBLE
        binding.rvSubscribe.apply {
            val data = vm
            // data and action are the same view model, so the state view, the refresh listener and
            // the load-more listener all act on one object.
            val action = data
            val emptyView = EmptyView(context)
            val loadingView = LocalLoadingView(context, null)
            val stateView = StateView(context, null)
            setEmptyView(emptyView)
            setLoadingView(loadingView)
            stateView.setNetworkState(ListNetworkStateListener(this, data))
            setStateView(stateView)
            setOnRefreshListener(ListRefreshListener(data))
            setOnLoadListener(ListLoadMoreListener(action))
            val subscribeAdapter = SubscribeAdapter(this@SubscribeListActivity)
            // Item events reach the activity through this ListItemCallback, which is registered on
            // the adapter.
            subscribeAdapter.itemCallbacks.add(ListItemCallback(this@SubscribeListActivity))
            setAdapter(subscribeAdapter)
        }
        vm.listData.observe(this, ListDataObserver(this))
        // The first load is called with true, after the listData observer is attached.
        vm.loadData(true)
    }

    // 进入详情的操作事件

    /**
     * @param item 订阅项item
     */
    class SubscribeDetailAction(
        private val activity: SubscribeListActivity,
        private val item: SubscribeInfo
    ) : () -> Unit {
        override fun invoke() {
            activity.forwardSubscribeDetail(item)
        }
    }

    /**
     * 跳转订阅详情页面
     * @param item 订阅项item
     */
    fun forwardSubscribeDetail(item: SubscribeInfo) {
        // An item with a null id is passed on as an empty string.
        startSubscribeDetail(this, item.id ?: "")
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

}
