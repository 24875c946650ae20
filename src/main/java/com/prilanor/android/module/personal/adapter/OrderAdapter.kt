/*
 * Shows a list of purchase orders as rows built from the item_order layout. The base adapter asks
 * getLayoutId for the row layout and createHolder for a holder. Each holder's bindData then fills
 * in the goods name with price, a Chinese label for the payment method, and the creation date.
 */
package com.prilanor.android.module.personal.adapter

import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.ItemOrderBinding
import support.app.util.AppUtils
import framework.core.base.ui.adapter.CheckableRecyclerAdapter
import framework.core.base.widget.recycler.RvHolderBase

class OrderAdapter(component: ViewComponent) : CheckableRecyclerAdapter<MOrder, OrderAdapter.OrderHolder>(component) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_order
    }

    override fun createHolder(view: View, viewType: Int): RvHolderBase<*> {
        return OrderHolder(viewComponent, view)
    }

    inner class OrderHolder(component: ViewComponent, view: View) : LocalRvHolderBase(view, component) {
        private val binding = ItemOrderBinding.bind(view)

        /**
         * Data is cast straight to MOrder, so any other item type throws ClassCastException here.
         */
        override fun bindData(data: Any?, position: Int) = with(data as MOrder){
            binding.tvTitle.text = "$goodsName $priceWithUnit元"
            // Any payment code outside the four listed, including null, shows the unknown label.
            binding.tvDesc.text = "支付方式: ${when(paymentMethod) {
                "wechat" -> "微信支付"
                "alipay" -> "支付宝支付"
                "apple" -> "苹果内购"
                "inner" -> "内部开通"
                else -> "未知"
            }}"
            // Only the calendar date is shown; the time of day is dropped by the pattern.
            binding.tvTime.text = AppUtils.formatDate(createdAt, "yyyy-MM-dd")

        }
    }
}
