/*
 * Shows one subscription, whose id arrives under "id" in the launch arguments, and lets the user
 * buy it. onInitialized binds the layout to SubscribeDetailViewModel, registers the detail
 * observers and asks the view model to load. MoreAction and PurchaseAction are invokable callbacks
 * that reach back into the activity to open the more-options dialog or start a purchase. A
 * successful payment tells the view model about the purchase and then opens the message list for
 * this subscription.
 */
package com.prilanor.android.module.message.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.message.databinding.ActivitySubscribeDetailBinding
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.message.widget.SubscribeMoreDialog
import com.prilanor.android.module.pay.api.PayService
import framework.core.app.common.binding.ViewBindingDelegate
import framework.core.app.message.ui.callback.DetailErrorObserver
import framework.core.app.message.ui.callback.DetailInfoObserver
import framework.core.app.message.ui.callback.DetailPriceObserver
import framework.core.app.message.ui.callback.DetailStatusObserver
import framework.core.app.message.ui.callback.SubscribeDetailClickListener
import framework.core.app.message.ui.viewmodel.SubscribeDetailViewModel
import helper.common.ext.applyPressEffect
import helper.common.ext.runChecked
import helper.common.ext.startMessageList
import helper.common.ext.toGoods

class SubscribeDetailActivity : LocalActivityBase() {

    @AutoWired
    var accountApi: AccountAPI = AccountService

    @AutoWired
    var payApi: PayAPI = PayService()

    private val binding: ActivitySubscribeDetailBinding by ViewBindingDelegate(ActivitySubscribeDetailBinding::class.java).also { registerDelegate(it) }

    private val viewModel: SubscribeDetailViewModel by viewModels()

    override fun onInitialized(view: View, savedInstanceState: Bundle?) {
        super.onInitialized(view, savedInstanceState)
        binding.run {
            // The layout binds straight to the view model, and setting the lifecycle owner lets
            // those bindings follow the view model's data.
            vm = viewModel
            lifecycleOwner = this@SubscribeDetailActivity
            tvSubscribe.setOnClickListener(SubscribeDetailClickListener(this@SubscribeDetailActivity))
            tvSubscribe.applyPressEffect()
        }
        // A missing or empty id ends the screen with a null result. The observers are registered
        // and loadDetail is called only in the else branch, so nothing is loaded in that case.
        val subscriptionId = launchArgs.bundle.getSerializable("id") as String?
        if (subscriptionId.isNullOrEmpty()) {
            finishWithResult(null)
        } else {
            viewModel.infoData.observe(this, DetailInfoObserver(binding, this))
            viewModel.priceData.observe(this, DetailPriceObserver(binding))
            viewModel.statusData.observe(this, DetailStatusObserver(binding, this))
            viewModel.errorData.observe(this, DetailErrorObserver(this))
            viewModel.loadDetail(subscriptionId)
        }
    }

    // 订阅更多的操作事件
    class MoreAction(private val activity: SubscribeDetailActivity): ()-> Unit {
        override fun invoke() {
            // Takes the id from the view model rather than from the launch arguments.
            val subscriptionId = activity.viewModel.currentId()

           activity.showMoreDialog(subscriptionId)
        }
    }

    /**
     * @param subscriptionId 订阅项id
     */
    private fun showMoreDialog(subscriptionId: String) {
        // 弹窗未显示时才弹出
        if (getTag("SUBSCRIBE_MORE_TAG", null) == null) {
            showDialog(SubscribeMoreDialog::class.java, mapOf("id" to subscriptionId))
        }
    }


    // 订阅详情购买的操作事件
    class PurchaseAction(private val activity: SubscribeDetailActivity):()-> Unit {
        override fun invoke() {
            activity.subscribePurchase()
        }
    }

    /**
     * 订阅详情点击购买：调起支付方式，支付成功后跳转消息列表
     */
    fun subscribePurchase() {
        runChecked(this, "checkLightClick") {
            // If no detail is loaded, or it yields no goods, the block exits without opening
            // payment.
            val goods = viewModel.subscribeDetail?.toGoods() ?: return@runChecked
            payApi.showPayMethodsDialog(this, goods) { ok, _ ->
                if (ok) {
                    // 支付成功 -> 订阅成功
                    viewModel.onPurchased()
                    // The view model is told of the purchase first. The message list opens only
                    // when the payment callback reports ok.
                    forwardMessageList()
                }
            }
        }
    }

    /**
     * 订阅成功后跳转消息列表
     */
    fun forwardMessageList() = runChecked(this, "checkLightClick") {
        val vm = viewModel
        // Id and name are passed on as null when no detail is loaded, and the SubscribeSucceed
        // start source is attached to them.
        startMessageList(this, SubscribeInfo(vm.subscribeDetail?.id, vm.subscribeDetail?.name), StartSource.SubscribeSucceed)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
