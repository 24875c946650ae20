/*
 * Bottom sheet for choosing how to pay for one MGoods item. onSetupView fills in the order name
 * and a two-size price, gives each tappable view a PayMethodsClickListener with its own index, and
 * greys out WeChat when the price exceeds the configured limit. selectPayMethod keeps the two
 * check marks exclusive. onPay turns the checked option into a PayMethod, checks that the matching
 * app is installed, builds an MOrder from the goods and hands it to OrderManager, with results
 * going to an OrderResultHandler that wraps this dialog.
 */
package com.prilanor.android.module.pay.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.view.enableSpannableText
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.pay.OrderManager
import com.prilanor.android.module.pay.PayMethod
import com.prilanor.android.module.pay.R
import com.prilanor.android.module.pay.databinding.DialogPayMethodsBinding
import com.prilanor.android.system.Platform
import annotation.ClickGuard
import app.util.ActivityLauncher
import tv.beldetor.app.CoreApplication

class PayMethodsDialog(component: ViewComponent) : LocalDialogBase(component){

    /**
     * Tagged with argument key "entity". goods reads it with !!, so it must be set before
     * onSetupView or onPay runs.
     */
    @AppNavigator.ArgumentKey("entity")
    var mGoods: MGoods? = null

    /**
     * Limit read from key_wx_pay_limit and compared against goods.price divided by 100. A value of
     * 0 or less turns the check off.
     */
    var wxPayLimit = 0.0

    var callback: OrderResultCallback? = null

    @AutoWired
    @Transient
    var accountAPI: AccountAPI = AccountService

    /**
     * setViewProvider receives this same object, so binding.value in the other methods refers to
     * the dialog's inflated layout.
     */
    private val binding = DialogViewBindingLazy(DialogPayMethodsBinding::class.java)

    init {
        setViewProvider(binding)
        setDimAmount(0.5f)
        setGravity(Gravity.BOTTOM)
        setCanceledOnTouchOutside(false)
        // Neither the back action nor outside taps close this dialog.
        setCancelable(false)
    }

    /**
     * Throws NullPointerException when mGoods is null.
     */
    val goods: MGoods
        get() = mGoods!!

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        binding.value.run {
            val goods = goods
            tvOrderName.text = "订单：" + goods.name
            // 价格：货币符号与金额分别使用不同字号
            val app: ApplicationAPI = CoreApplication.getInstance()
            // Two spans are built: the currency sign at size 22, then priceWithUnit at size 37.
            val builder = SpannableStringBuilder()
            val items = ArrayList<SpanItem>()
            val unitItem = SpanItem(app.application)
            unitItem.text = "¥ "
            unitItem.textSize = 22f
            unitItem.build()
            builder.append(unitItem)
            items.add(unitItem)
            val priceItem = SpanItem(app.application)
            priceItem.text = goods.priceWithUnit
            priceItem.textSize = 37f
            priceItem.build()
            builder.append(priceItem)
            items.add(priceItem)
            // Clickable-span handling is switched on only when some span has a click handler.
            if (items.any { it.click != null }) {
                tvPrice.enableSpannableText()
            }
            tvPrice.text = builder
            items.clear()
            builder.clear()
            ivClose.setOnClickListener(PayMethodsClickListener(this@PayMethodsDialog, 0))
            layoutWx.setOnClickListener(PayMethodsClickListener(this@PayMethodsDialog, 1))
            layoutAli.setOnClickListener(PayMethodsClickListener(this@PayMethodsDialog, 2))
            tvPay.setOnClickListener(PayMethodsClickListener(this@PayMethodsDialog, 3))
            // The cast assumes the stored argument is a Double. The default 0.0 leaves WeChat
            // enabled.
            wxPayLimit = getArgument("key_wx_pay_limit", 0.0) as Double
            // Example: with a limit of 500.0, a price of 60000 gives 600.0 > 500.0 and disables
            // WeChat, while a price of 40000 gives 400.0 and keeps it enabled.
            val isDisableWx = wxPayLimit > 0 && goods.price / 100.0 > wxPayLimit
            // When WeChat is disabled, its row stops taking clicks, its check mark hides, the
            // limit notice shows and its views fade to half alpha.
            layoutWx.isClickable = !isDisableWx
            ivWxCheck.visibility = if (isDisableWx) View.GONE else View.VISIBLE
            tvWxPayLimit.visibility = if (isDisableWx) View.VISIBLE else View.GONE

            ivWx.alpha = if (isDisableWx) 0.5f else 1f
            tvWx.alpha = if (isDisableWx) 0.5f else 1f
            ivWxCheck.alpha = if (isDisableWx) 0.5f else 1f

            // 无法使用微信支付可直接选择支付宝
            if (isDisableWx) {
                ivWxCheck.isChecked = false
                ivAliCheck.isChecked = true
            }
        }
    }

    /**
     * The check marks follow the clicked view's id. Any other id clears both, and a null view
     * throws.
     */
    fun selectPayMethod(view: View?) {
        binding.value.ivWxCheck.isChecked = view!!.id == R.id.layoutWx
        binding.value.ivAliCheck.isChecked = view.id == R.id.layoutAli
    }

    @ClickGuard(requires = ["checkLightClick"])
    fun onPay() {
        // WeChat wins if both are checked. An app that is not installed shows a toast and yields
        // null, as does having nothing checked.
        val method = when {
            binding.value.ivWxCheck.isChecked -> {
                if (ActivityLauncher.isAppInstalled(component.appContext, Platform.Wechat)) {
                    PayMethod.WxPay
                } else {
                    component.showToast("支付失败，请使用官方微信")
                    null
                }
            }
            binding.value.ivAliCheck.isChecked -> {
                if (ActivityLauncher.isAppInstalled(component.appContext, Platform.Alipay)) {
                    PayMethod.AliPay
                } else {
                    component.showToast("支付失败，请使用官方支付宝")
                    null
                }
            }
            else -> null
        }
        // Nothing is posted when no method was resolved. Otherwise the order takes its id, name,
        // price and subscribeId from goods and its channel from the chosen method.
        method?.let {
            val order = MOrder().apply {
                goodsId = goods.id
                goodsName = goods.name
                amount = goods.price
                paymentMethod = it.channel
                subscribeId = goods.subscribeId
            }
            OrderManager(component, OrderResultHandler(this)).postOrder(order)
        }
    }

}
