/*
 * Shows a paged list of the user's orders. onSetupView sets up the list's state, loading and empty
 * views, attaches the load listener and adapter, then starts a first refresh. loadData asks the
 * order API for ten orders at a time. It keeps the returned sid as the cursor for the next page
 * and reports success or failure back to the list view. Successive loads share the sid field, so a
 * refresh must clear it before the first page is requested again.
 */
package com.prilanor.android.module.personal.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchCoroutine
import com.prilanor.android.common.extension.view.onLoadError
import com.prilanor.android.common.extension.view.onLoadSuccess
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.EmptyViewConfig
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.module.live_cut.ui.OrderLoadListener
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityOrderBinding
import service.ServiceLazy
import api.OrderApi
import role.RoleAnnotation
import network.NetworkStateListener
import appcontext.AppContextUtils
import adapter.OrderAdapter
import java.util.concurrent.CancellationException

@RoleAnnotation("USER")
class OrderActivity : LocalActivityBase() {

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * binding布局实例
     */
    private val binding by ViewBindingDelegate(ActivityOrderBinding::class.java).also { registerDelegate(it) }

    /**
     * 订单Adapter
     */
    private val adapter by lazy { OrderAdapter(this) }

    //请求接口API
    private val orderApi by ServiceLazy(OrderApi::class.java, this)

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Keep this in step with the count of 10 passed to getOrder in loadData; the two values
        // are set separately.
        binding.rvOrder.setPageSize(10)
        val stateView = StateView(appContext, null).apply {
            setNetworkState(NetworkStateListener(this@OrderActivity))
            setBackgroundColor(getColorInt(R.color.white))
        }
        binding.rvOrder.setStateView(stateView)

        val loadingView = LocalLoadingView(this, null)
        binding.rvOrder.setLoadingView(loadingView)

        val emptyView = EmptyView(
            this,
            EmptyViewConfig().apply {
                imageRes = R.mipmap.ic_state_order_empty
                title = "没有订单记录"
            }
        ).apply {
            setBackgroundColor(getColorInt(R.color.white))
        }
        binding.rvOrder.setEmptyView(emptyView)

        binding.rvOrder.setOnLoadListener(OrderLoadListener(this))
        binding.rvOrder.setAdapter(adapter)
        // The first load runs as a refresh, so sid is cleared and the first page is requested.
        loadData(true)
    }

    /**
     * Paging cursor taken from the last successful response; it is empty before the first load and
     * again after each refresh starts.
     */
    private var sid = ""

    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            sid = ""
        } else if (sid.isEmpty()) {
            return
        }

        launchCoroutine {
            val result = orderApi.getOrder(10, sid)
            // sid is stored before the list is told of success, so a later load-more uses the
            // cursor from this response.
            sid = result.sid
            binding.rvOrder.onLoadSuccess(isRefresh, sid, result.data)
        }.invokeOnCompletion {
            // A cancelled coroutine is not treated as a load error; any other failure switches the
            // list to its error state.
            if (it != null && it !is CancellationException) {
                binding.rvOrder.onLoadError()
            }
        }
    }

    /**
     * 重写该方法，可替换成自己的Context环境
     */
    @DoNotStrip
    override fun getAppContext(): Context {
        // The context comes from AppContextUtils for this activity instead of the base class
        // default.
        return AppContextUtils.getContext(this)
    }
}
