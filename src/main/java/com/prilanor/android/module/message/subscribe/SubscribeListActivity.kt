/*
 * Shows the subscription list screen. initView gives the recycler empty, loading and state views,
 * hands refresh, load-more and network-state events to SubscribeListViewModel, and renders its
 * liveData through a BindingObserver, after which the first page is requested with refresh = true.
 * Tapping an item goes through forwardSubscribeDetail, which is annotated with a PermissionRequest
 * naming checkLightClick and checkNetwork before it opens the detail page.
 */
package com.prilanor.android.module.message.subscribe

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.activity.viewModels
import appcontext.AppContextUtils
import aspect.PermissionRequest
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.main.module.BindingObserver
import com.prilanor.android.module.message.databinding.ActivitySubscribeListBinding
import com.prilanor.android.module.message.model.SubscribeInfo
import tracker.ActivityTracker
import tracker.ActivityTracker.track

class SubscribeListActivity : LocalActivityBase() {

    private val binding by ViewBindingDelegate(ActivitySubscribeListBinding::class.java).also { registerDelegate(it) }

    private val viewModel by viewModels<SubscribeListViewModel>()

    @PermissionRequest(requires = ["checkLightClick", "checkNetwork"])
    private fun forwardSubscribeDetail(item: SubscribeInfo) {
        // A null id is passed on as an empty string, so navigation still happens.
        Navigator.openDetail(this, item.id ?: "")
    }

    override fun initView(view: View, bundle: Bundle?) {
        super.initView(view, bundle)

        binding.titleBar.setupBack()

        // From here on, view names the recycler, shadowing the method's view parameter.
        val view = binding.rvSubscribe

        val empty = EmptyView(view.context, null as AttributeSet?)
        val loading = LocalLoadingView(view.context, null)
        val state = StateView(view.context, null)

        view.setEmptyView(empty)
        view.setLoadingView(loading)

        state.setNetworkState(NetworkStateListener(view, viewModel))
        view.setStateView(state)
        view.setOnRefreshListener(RefreshListener(viewModel))
        view.setOnLoadListener(LoadListener(viewModel))

        // Item clicks use only the third callback argument, the clicked SubscribeInfo.
        val adapter = SubscribeAdapter(this)
        adapter.itemClickListeners.add { _, _, info, _ ->
            forwardSubscribeDetail(info)
        }
        binding.rvSubscribe.adapter = adapter

        // The observer is attached before the first refresh below is requested.
        viewModel.liveData.observe(this, BindingObserver(this))
        viewModel.refresh(refresh = true)

        ActivityTracker.Page.track(this)
    }

    @DoNotStrip
    override fun getAppContext(): Context = AppContextUtils.getAppContext(this)

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
