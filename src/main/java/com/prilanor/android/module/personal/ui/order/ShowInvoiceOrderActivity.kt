/*
 * Shows a summary of the orders given in the selectedOrders argument: how many there are, their
 * total amount, and one row per order. onSetupView builds every row in code and adds it to the
 * list container, so selectedOrders must be set before setup runs.
 */
package com.prilanor.android.module.personal.ui.order

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ActivityShowInvoiceOrderBinding
import app.util.TimeFormatter
import app.callback.ViewComponentKits
import com.prilanor.android.view.common.ViewUtils

class ShowInvoiceOrderActivity : LocalActivityBase() {

    /**
     * Marked as a navigation argument for AppNavigator. Because it is lateinit, reading it before
     * it is set throws.
     */
    @field:AppNavigator.ArgumentKey
    private lateinit var selectedOrders: Array<MOrder>

    /**
     * Because of the by delegation, the binding is read directly rather than through value.
     */
    private val binding: ActivityShowInvoiceOrderBinding by
            ViewBindingLazy(ActivityShowInvoiceOrderBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(view: View, savedState: Bundle?) {
        super.onSetupView(view, savedState)
        // Fixed text surrounds the number of selected orders.
        binding.tvOrderCount.text = buildString {
            append('共')
            append(selectedOrders.size)
            append('个')
            append("订单")
        }
        // Amounts are stored in hundredths, summed, divided by 100 and shown with two decimals.
        // For example, 1250 and 399 sum to 1649, which shows as 16.49.
        binding.tvPrice.text = "￥" + String.format("%.2f", selectedOrders.sumOf { it.amount } / 100f)
        selectedOrders.forEach {
            // Each order gets a FrameLayout row 74dp high. It holds the goods name at the top
            // start, the creation time at the bottom start, the price centred at the end, and a
            // divider along the bottom.
            binding.list.addView(FrameLayout(this).apply {
                layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(74))
                addView(TextView(this@ShowInvoiceOrderActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        marginStart = ViewUtils.dpToPx(20)
                        // The 80dp end margin keeps the name, limited to one line, clear of the
                        // price column at the end.
                        marginEnd = ViewUtils.dpToPx(80)
                        topMargin = ViewUtils.dpToPx(20)
                    }
                    text = it.goodsName
                    maxLines = 1
                    textSize = 14f
                    includeFontPadding = false
                    setTextColor(getAppColor(R.color.black_1919))
                })
                addView(TextView(this@ShowInvoiceOrderActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.BOTTOM
                        marginStart = ViewUtils.dpToPx(20)
                        bottomMargin = ViewUtils.dpToPx(20)
                    }
                    // createdAt is reformatted to minute precision for display.
                    text = TimeFormatter.convertDateFormat(it.createdAt, "yyyy-MM-dd HH:mm")
                    textSize = 12f
                    includeFontPadding = false
                    setTextColor(getAppColor(R.color.gray_a5a6a8))
                })
                addView(TextView(this@ShowInvoiceOrderActivity).apply {
                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_VERTICAL or Gravity.END
                        marginEnd = ViewUtils.dpToPx(20)
                    }
                    // The same hundredths-to-two-decimals conversion is used as for the total, so
                    // each row agrees with the summed price.
                    text = "￥${String.format("%.2f", it.amount / 100f)}"
                    textSize = 16f
                    includeFontPadding = false
                    setTextColor(getAppColor(R.color.black_1919))
                })
                addView(View(this@ShowInvoiceOrderActivity).apply {
                    // The divider is half a dp high, using the float overload, and starts 20dp in
                    // so it lines up with the text.
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, ViewUtils.dpToPx(this@ShowInvoiceOrderActivity, 0.5f)).apply {
                        gravity = Gravity.BOTTOM
                        marginStart = ViewUtils.dpToPx(20)
                    }
                    setBackgroundColor(getAppColor(R.color.divider_line_color))
                })
            })
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = ViewComponentKits.getApplicationContext(this)

}
