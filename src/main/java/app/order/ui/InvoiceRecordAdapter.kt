/*
 * Shows one invoice record per list row. The adapter inflates the invoice row layout and gives
 * each row view to a holder. The holder binds the amount, the creation time and a status title,
 * and colours the title and the amount by status.
 */
package app.order.ui

import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import app.util.TimeFormatter
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.api.entity.InvoiceRecord
import com.prilanor.android.module.personal.databinding.ItemInvoiceRecordBinding

class InvoiceRecordAdapter(component: ViewComponent) :
    ComponentAdapter<InvoiceRecord, InvoiceRecordAdapter.InvoiceRecordViewHolder>(component) {

    override fun createViewHolder(view: View, viewType: Int): InvoiceRecordViewHolder {
        // Passes the adapter itself so the holder can reach the adapter's component.
        return InvoiceRecordViewHolder(view, this)
    }

    class InvoiceRecordViewHolder(view: View, adapter: InvoiceRecordAdapter) :
        ComponentItemViewHolder<InvoiceRecord>(view, adapter.component) {
        val binding = ItemInvoiceRecordBinding.bind(view)

        override fun onBind(item: InvoiceRecord, position: Int) {
            // The amount is divided by 100 and shown with two decimals, so 1234 becomes ￥12.34.
            binding.tvPrice.text = String.format("￥%.2f", item.totalAmount/100f)
            binding.tvTime.text = TimeFormatter.convertDateFormat(item.createdAt, "yyyy-MM-dd HH:mm")

            // Only "failed" and "pending" get their own colour and title; every other status,
            // unrecognised ones included, is shown as issued.
            val (state, title) = when (item.status) {
                "failed" -> 0xFFF6103D.toInt() to "开票失败"
                "pending" -> getColor(R.color.black_1919) to "开票中"
                else -> getColor(R.color.gray_a5a6a8) to "已开票"
            }
            binding.tvTitle.text = title
            binding.tvTitle.setTextColor(state)
            binding.tvPrice.setTextColor(state)
        }
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_invoice_record
    }

    companion object {
        private const val defaultViewType = 0
    }
}
