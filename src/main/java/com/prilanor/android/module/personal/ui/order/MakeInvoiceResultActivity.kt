/*
 * Shows the details of the invoice named by the invoiceId argument. It loads the invoice with
 * queryInvoiceById behind a blocking loading indicator, then fills the status, time, buyer, amount
 * and order-count views. The status picks the label and its color, decides whether the PDF hint
 * and its tap action appear, and decides which of two rows gets the 10dp top gap. Tapping the
 * price row opens ShowInvoiceOrderActivity with the invoice's orders, and the indicator is hidden
 * once the job ends, whatever its outcome.
 */
package com.prilanor.android.module.personal.ui.order

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.helper.LocalToast
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.api.OrderService
import com.prilanor.android.module.personal.databinding.ActivityMakeInvoiceResultBinding
import com.prilanor.android.view.common.ViewUtils
import app.api.ServiceLazy
import app.util.TimeFormatter
import java.util.UUID

class MakeInvoiceResultActivity : LocalActivityBase() {

    /**
     * InvoiceRecordActivity passes this as the invoiceId argument; because it is lateinit,
     * onSetupView throws if it was never set.
     */
    @AppNavigator.ArgumentKey
    private lateinit var invoiceId: String

    private val api by ServiceLazy(OrderService::class.java, this)
    private val binding by ViewBindingLazy(ActivityMakeInvoiceResultBinding::class.java).also { setViewProvider(it) }
    private val viewModel by viewModels<AlbumViewModel>()
    
    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        showForceLoading(getString(R.string.loading))
        launchComponent {
            val invoice = api.queryInvoiceById(invoiceId)
            val binding = binding
            binding.tvStateShow.run {
                // Any status other than failed or pending, completed included, gets the issued
                // label in a fixed color.
                val (msg, color) = when (invoice.status) {
                    "failed" -> ("开票失败" to 0xfff6103d.toInt())
                    "pending" -> ("开票中" to getAppColor(R.color.black_1919))
                    else -> ("已开票" to 0xff9d9d9d.toInt())
                }
                text = msg
                setTextColor(color)
            }
            // Only completed shows the hint, so an unrecognised status gets the issued label but
            // no tap action.
            binding.tvStateClickHint.isVisible = invoice.status == "completed"
            if (binding.tvStateClickHint.isVisible) {
                viewModel.register(UUID.randomUUID().toString())
                // An issued invoice opens its PDF pages; with no PDF there is only a toast.
                binding.tvState.setOnClickListener {
                    if (invoice.pdfUrl.isEmpty()) {
                        LocalToast.show(appContext, "没有发票图")
                    } else {
                        dispatchActivityWithArgs(InvoicePDFActivity::class.java, null, KeyValuePair("pdfUrls", invoice.pdfUrl))
                    }
                }
            }
            binding.tvTimeShow.text =
                TimeFormatter.convertDateFormat(invoice.createdAt, "yyyy-MM-dd HH:mm")
            binding.tvTime.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Exactly one of tvTime and tvName gets the 10dp top gap: tvTime unless the status
                // is pending, tvName when it is.
                topMargin = if (invoice.status != "pending") ViewUtils.dpToPx(10) else 0
            }
            binding.tvName.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = if (invoice.status != "pending") 0 else ViewUtils.dpToPx(10)
            }
            // Buyer type 01 gets a different name label, and only types 01 and 02 show the
            // tax-number row.
            binding.tvName.text = if (invoice.buyerType == "01") "公司名称" else "名称"
            binding.tvNameShow.text = invoice.buyerName
            binding.tvEin.isVisible = invoice.buyerType == "01" || invoice.buyerType == "02"
            binding.tvEinShow.text = invoice.buyerTaxNo
            binding.tvEmailShow.text = invoice.buyerEmail
            // totalAmount is divided by 100 and shown with two decimals, so 12345 becomes ￥123.45.
            binding.tvPriceShow.text = "￥%.2f".format(invoice.totalAmount.toFloat() / 100)
            binding.tvOrderCount.text = invoice.orders.size.toString()
            binding.tvPrice.setOnClickListener {
                dispatchActivityWithArgs(ShowInvoiceOrderActivity::class.java, null,
                    KeyValuePair("selectedOrders", invoice.orders.toTypedArray()))
            }
        }.invokeOnCompletion {
            // Runs on success, failure and cancellation alike, so the loading indicator is always
            // removed.
            hideLoading()
        }
    }
}
