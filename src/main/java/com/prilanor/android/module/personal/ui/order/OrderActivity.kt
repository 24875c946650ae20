/*
 * Shows orders in a paged list that loads ten at a time from OrderService, using the sid cursor
 * that comes back with each page. onSetupView sets up the list's state, loading and empty views,
 * connects its load-more listener to loadData(false) and then starts a first refresh. loadData
 * resets or checks the cursor, fetches one page in a component coroutine and passes success or
 * failure to the list through applyPageResult. The title bar's right option opens the invoice
 * page.
 */
package com.prilanor.android.module.personal.ui.order

import android.content.Context
import android.os.Bundle
import android.view.View
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.api.OrderService
import com.prilanor.android.module.personal.databinding.ActivityOrderBinding
import app.api.ServiceLazy
import app.annotation.Labels
import app.order.ui.OrderAdapter
import app.callback.ViewComponentKits
import java.util.concurrent.CancellationException

@Labels("USER")
class OrderActivity : LocalActivityBase() {

    /**
     * The binding is registered as the view provider at construction, so the base class can
     * inflate the layout before onSetupView runs.
     */
    private val binding: Lazy<ActivityOrderBinding> =
            ViewBindingLazy(ActivityOrderBinding::class.java).also { setViewProvider(it) }

    private val adapter = lazy { OrderAdapter(this) }

    private val orderService: Lazy<OrderService> = ServiceLazy(OrderService::class.java, this)

    /**
     * Cursor for the next page. It is cleared on every refresh and replaced by the sid of each
     * page that loads.
     */
    private var nextSid: String = ""

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        binding.value.run {
            // The title's option opens the invoice page.
            titleBar.rightOption.setOnClickListener { dispatchActivityWithArgs(InvoiceActivity::class.java, null) }
            rvOrder.run {
                // The list is told that pages hold 10 items, the same count that loadData asks the
                // service for.
                setPageSize(10)
                setStateView(StateView(appContext, null).apply {
                    // A retry from the state view always runs a full refresh, not a load-more.
                    setNetworkState { loadData(true) }
                    setBackgroundColor(getAppColor(R.color.white))
                })
                setLoadingView(LocalLoadingView(this@OrderActivity, null))
                setEmptyView(EmptyView(this@OrderActivity, ViewConfig().apply {
                    iconRes = R.mipmap.ic_state_order_empty
                    text = "没有订单记录"
                }).apply {
                    setBackgroundColor(getAppColor(R.color.white))
                })
                // Scrolling for more appends a page and keeps the current cursor.
                setOnLoadListener { loadData(false) }
                setAdapter(this@OrderActivity.adapter.value)
            }
        }
        loadData(true)
    }

    /**
     * When isRefresh is true, loading restarts from the first page and the result replaces the
     * list. When it is false, the next page is appended.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            nextSid = ""
        } else if (nextSid.isEmpty()) {
            // an empty sid means there is no further page to load
            return
        }
        // The cursor is updated before the page is applied. A later load-more then continues from
        // the page that just arrived.
        ComponentCoroutines.launchComponent(this,
                block = {
                    val orders = orderService.value.getOrders(10, nextSid, "")
                    nextSid = orders.sid
                    binding.value.rvOrder
                            .applyPageResult(PageResult.Succeed(isRefresh, nextSid, orders.data, null))
                })
                .invokeOnCompletion {
                    // Cancellation, such as when the component's coroutine is torn down, is not
                    // shown as a failure. Any other error marks this refresh or append as failed.
                    if (it != null && it !is CancellationException) {
                        binding.value.rvOrder.applyPageResult(PageResult.Failed<MOrder>(isRefresh, it))
                    }
                }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    companion object {

        const val INITIAL_STATE = 0

    }

}
