/*
 * Shows the user's invoice records as a paged list, fetched from OrderService 15 at a time with a
 * paging cursor kept in sid. onSetupView sets up the list's state, empty and loading views, wires
 * load-more to loadData(false), and starts the first load with loadData(true). Each load stores
 * the cursor the response returns and passes either the page or the error to the list through
 * applyPageResult. Tapping a record opens MakeInvoiceResultActivity with that record's id.
 */
package com.prilanor.android.module.personal.ui.order

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.applyPageResult
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.common.widget.EmptyView
import com.prilanor.android.common.widget.LocalLoadingView
import com.prilanor.android.common.widget.StateView
import com.prilanor.android.common.widget.ViewConfig
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.api.OrderService
import com.prilanor.android.module.personal.api.entity.InvoiceRecord
import com.prilanor.android.module.personal.databinding.ActivityInvoiceRecordBinding
import com.prilanor.android.view.common.ViewUtils
import app.order.ui.InvoiceRecordAdapter
import app.api.ServiceLazy
import java.util.concurrent.CancellationException

class InvoiceRecordActivity : LocalActivityBase() {
    private val binding by ViewBindingLazy(ActivityInvoiceRecordBinding::class.java).also { setViewProvider(it) }
    private val api by ServiceLazy(OrderService::class.java, this)
    private val adapter = InvoiceRecordAdapter(this)
    /**
     * Paging cursor sent with each request: cleared on refresh and then replaced by the one each
     * response returns, so an empty value after a response makes later load-more calls return
     * early.
     */
    private var sid = ""

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        val rvInvoices = binding.rv
        // Same count as the limit passed to getInvoiceRecords in loadData, so the two should
        // change together.
        rvInvoices.setPageSize(15)
        rvInvoices.setStateView(StateView(this, null).apply {
            // The network-state view and the empty view's action button use the same listener
            // class, told apart only by the second argument, 0 here and 1 for the button.
            setNetworkState(InvoiceRecordClickListener(this@InvoiceRecordActivity, 0))
            setBackgroundColor(getAppColor(R.color.white))
        })
        val emptyView = EmptyView(this, ViewConfig().apply {
            iconRes = R.mipmap.ic_state_order_empty
            text = "你还没有开票记录"
        })
        val actionButton = emptyView.actionButton
        if (actionButton != null) {
            actionButton.setTextColor(emptyView.resources.getColor(R.color.app_theme_color))
            actionButton.textSize = 14f
            actionButton.setBackgroundResource(R.drawable.shape_bg_black_r2dp)
            // Sizes are in dp and converted for the screen: 166dp wide, 48dp high.
            actionButton.setWidth(ViewUtils.dpToPx(emptyView.context, 166f))
            actionButton.setHeight(ViewUtils.dpToPx(emptyView.context, 48f))
        }
        val openInvoiceListener = InvoiceRecordClickListener(this, 1)
        val showActionButton = Runnable {
            emptyView.actionButton?.run {
                text = "开发票"
                setOnClickListener(openInvoiceListener)
            }
        }
        // Deferred to the container while the empty view's stub is not inflated, applied at once otherwise
        if (emptyView.stubHolder.viewStub != null) {
            emptyView.stubHolder.container.post(showActionButton)
        } else {
            showActionButton.run()
        }
        rvInvoices.setEmptyView(emptyView)
        rvInvoices.setLoadingView(LocalLoadingView(this, null))
        // Load-more always passes false, so it does nothing once sid is empty.
        rvInvoices.setOnLoadListener { loadData(false) }
        rvInvoices.setAdapter(adapter)
        // A record opens its invoice's details.
        adapter.itemClickListeners.add { record, _ ->
            dispatchActivityWithArgs(MakeInvoiceResultActivity::class.java, null, KeyValuePair("invoiceId", record.id))
        }
        loadData(true)
    }

    /**
     * A refresh clears sid and fetches the first page, while a load-more with no cursor left
     * returns without a request. For example, a refresh sends (15, ""); if that response carries
     * sid "abc", the next load-more sends (15, "abc").
     */
    fun loadData(isRefresh: Boolean) {
        if (isRefresh) {
            sid = ""
        } else if (sid.isEmpty()) {
            return
        }
        launchComponent {
            val result = api.getInvoiceRecords(15, sid)
            // Assigned before the PageResult is built, which receives the new cursor too.
            sid = result.sid
            binding.rv.applyPageResult(PageResult.Succeed(isRefresh, sid, result.data, null))
        }.invokeOnCompletion { 
            // A cancelled job shows no error, and only other failures reach the list as a failed
            // page; on success the block has already applied the result.
            if (it != null && it !is CancellationException) {
                binding.rv.applyPageResult(PageResult.Failed<InvoiceRecord>(isRefresh, it))
            }
        }
    }
}
