/*
 * Bottom dialog showing a finished order passed as the "entity" argument: its price with a yuan
 * suffix, a readable payment-method name and the goods name. Back and outside taps may close it.
 * The close icon and a throttled complete button both call complete(null), and onDismiss then
 * reports success with the order to the callback.
 */
package com.prilanor.android.module.pay.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.view.setThrottleClickListener
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.pay.PayMethod
import com.prilanor.android.module.pay.databinding.DialogPaySuccessBinding

/**
 * 支付结果弹窗
 */
class PaySuccessDialog(component: ViewComponent) : LocalDialogBase(component) {

    @AppNavigator.ArgumentKey("entity")
    var mOrder: MOrder? = null

    private val binding = DialogViewBindingLazy(DialogPaySuccessBinding::class.java)

    // 弹窗关闭时需要回调告知具体结果
    var callback: OrderResultCallback? = null

    init {
        setViewProvider(binding)
        setDimAmount(0.5f)
        setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
    }

    override fun onDismiss() {
        super.onDismiss()
        // This always reports true, whichever way the dialog was closed, and does nothing when no
        // callback is set.
        callback?.onOrderResult(true, mOrder)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.run {
            // Throws NullPointerException when mOrder was not supplied.
            val goods = mOrder!!
            tvPrice.text = "${goods.priceWithUnit}元"
            // Channels other than the WeChat and Alipay ones show an empty label.
            tvMethod.text = when (goods.paymentMethod) {
                PayMethod.WxPay.channel -> "微信支付"
                PayMethod.AliPay.channel -> "支付宝"
                else -> ""
            }
            tvName.text = goods.goodsName
            // Only the complete button is throttled. The close icon reacts to every tap.
            ivClose.setOnClickListener { complete(null) }
            tvComplete.setThrottleClickListener {
                complete(null)
            }
        }
    }

}
