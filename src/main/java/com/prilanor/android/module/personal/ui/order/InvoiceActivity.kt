/*
 * Shows a paged list of the user's orders, lets them tick orders and sends the ticked ones to the
 * invoice-making screen. loadData drives all paging: a refresh clears the cursor and the
 * selection, then a coroutine fetches one page with the cursor, keeps the returned sid as the next
 * cursor and hands the filtered rows to the list through applyPageResult. Any failure other than
 * cancellation becomes a Failed result on the list. The adapter reports each selection change to
 * updateTotalPrice, which rebuilds the styled count-and-total line.
 */
package com.prilanor.android.module.personal.ui.order

import android.content.Context
import android.os.Bundle
import android.view.View
import app.api.ServiceLazy
import app.order.ui.InvoiceAdapter
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityInvoiceBinding
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.api.OrderService
import android.text.SpannableStringBuilder
import app.callback.ViewComponentKits
import java.util.concurrent.CancellationException

/**
 * Order list for picking orders to invoice; the current selection is passed on to
 * MakeInvoiceActivity.
 */
class InvoiceActivity : LocalActivityBase() {

    private val orderService by ServiceLazy(OrderService::class.java, this)
    /**
     * The lazy delegate is passed to setViewProvider while the activity object is being built,
     * before onSetupView runs.
     */
    private val binding by ViewBindingLazy(ActivityInvoiceBinding::class.java).also { setViewProvider(it) }
    val adapter = InvoiceAdapter(this)
    /**
     * Paging cursor: empty asks for the first page, and each response's sid replaces it.
     */
    private var pageSid: String = ""

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        // The same constant is sent as pageSize in every request.
        binding.rv.setPageSize(INITIAL_PAGE_SIZE)
        binding.rv.setStateView(StateView(this, null).also {
            // Retrying from the state view reloads from the first page.
            it.setNetworkState { loadData(true) }
            it.setBackgroundColor(getAppColor(R.color.white))
        })
        binding.rv.setEmptyView(EmptyView(this, ViewConfig().also {
            it.iconRes = R.mipmap.ic_state_order_empty
            it.text = "没有订单记录"
        }))
        binding.rv.setLoadingView(LocalLoadingView(this, null))
        // Load-more passes false, so the stored cursor is kept and the selection survives.
        binding.rv.setOnLoadListener { loadData(false) }
        binding.rv.setAdapter(adapter)
        // Called with the selected count and total price; loadData also calls it directly on
        // refresh.
        adapter.selectionListener = this::updateTotalPrice
        binding.titleBar.rightOption.setOnClickListener { dispatchActivityWithArgs(InvoiceRecordActivity::class.java, null) }
        binding.btnNext.setOnClickListener {
            if (adapter.selectedOrders.isEmpty()) {
                showToast(getString(R.string.invoice_warn_select))
            } else {
                // An invoice made on the next page (result true) reloads the orders.
                dispatchActivityWithArgs(MakeInvoiceActivity::class.java, null,
                        KeyValuePair("selectedOrders", adapter.selectedOrders.toTypedArray()))
                        .then { if (it == true) loadData(true) }
            }
        }
        loadData(true)
    }

    /**
     * isRefresh true restarts from the first page and drops the selection; false continues from
     * pageSid.
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            pageSid = ""
            // Clearing the set does not notify the listener, so it is invoked by hand; the label
            // then reads 已选0个 共计￥0.00.
            adapter.selectedOrders.clear()
            adapter.selectionListener?.invoke(0, 0f)
            adapter.notifyDataSetChanged()
        }
        ComponentCoroutines.launchComponent(this) {
            val response = orderService.getOrders(
                pageSize = INITIAL_PAGE_SIZE,
                lastId = pageSid,
                isShowDeleted = false.toString()
            )
            // The filter below runs after a page of 10 is fetched, so a page can show fewer than
            // 10 rows, and the next request still uses this sid.
            pageSid = response.sid
            // orders paid with the "inner" method are left out of the list
            binding.rv.applyPageResult(PageResult.Succeed(isRefresh, pageSid, response.data.filter { it.paymentMethod != "inner" }, null))
        }.invokeOnCompletion {
            // Cancellation is ignored so a closed screen gets no failure state.
            if (null != it && it !is CancellationException) {
                binding.rv.applyPageResult(PageResult.Failed<MOrder>(isRefresh, it))
            }
        }
    }

    /**
     * Builds four spans, two in each style; count 3 and price 12.5 give 已选3个 共计￥12.50.
     */
    private fun updateTotalPrice(count: Int, price: Float) {
        val builder = SpannableStringBuilder()
        val style1: (SpanItem) -> Unit = { span ->
            span.colorRes = R.color.black_1919
            span.textSize = 13f
        }
        val style2: (SpanItem) -> Unit = { span ->
            span.colorInt = 0xFFFF5E11.toInt()
            span.textSize = 13f
        }
        // Each SpanItem gets its text first, then the style sets color and size, then build()
        // appends it.
        val append = { text: String, style: (SpanItem) -> Unit ->
            builder.append(SpanItem(this).also { it.text = text; style(it) }.build())
        }
        append("已选", style1)
        append(count.toString(), style2)
        append("个 共计", style1)
        append(String.format("￥%.2f", price), style2)
        binding.tvTotal.text = builder
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

    companion object {
        private const val INITIAL_PAGE_SIZE = 10
    }

}
