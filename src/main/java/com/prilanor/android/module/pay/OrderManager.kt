/*
 * Submits an order through the pay API and then confirms its outcome by polling the order status.
 * A zero amount is polled at once. Otherwise the returned charge goes to the first registered pay
 * provider, and its success callback starts the same polling. The `order` field is shared state:
 * `postOrder` sets it, and the polling and result paths read it, so `postOrder` must run before
 * any listener callback. Pay providers are registered once per process in the global `PayManager`
 * map.
 */
package com.prilanor.android.module.pay

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.shanjian.Promote
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope
import app.pay.api.PayApi
import payment.PayCallback
import payment.PayManager
import payment.PayProvider
import app.api.ServiceLazy
import java.util.concurrent.CancellationException

class OrderManager(
    private val host: ViewComponent,
    private val callback: OrderResultCallback
) {
    @AutoWired
    @Transient
    var accountApi: AccountAPI = AccountService

    init {
        // Register the available pay providers once, by reflection
        if (PayManager.providers.isEmpty()) {
            // A class that fails to load or cast is logged and skipped, so the other class can
            // still be registered.
            for (className in arrayOf("com.prilanor.android.pingpay.PingppPay", "com.prilanor.android.googlepay.GooglePay")) {
                try {
                    val provider = Class.forName(className).asSubclass(PayProvider::class.java).newInstance()
                    // Keeps any provider already stored under that class name.
                    if (!PayManager.providers.containsKey(className)) {
                        PayManager.providers[className] = provider
                    }
                } catch (e: Exception) {
                    PayManager.logcat.e("" + className)
                }
            }
        }
    }

    private val logcat by lazy { Logcat(javaClass.simpleName, null) }

    private val orderService by ServiceLazy(PayApi::class.java, host)

    private val mPingppPayListener by lazy {
        PayResultListener()
    }

    /**
     * Holds the order being paid; each `postOrder` replaces it, and the submit response then fills
     * in `orderNo` and `charge`.
     */
    private var order = MOrder()

    private val loadingDialog = LocalLoadingDialog.create(host).apply {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    fun postOrder(order: MOrder) {
        this.order = order
        host.launchComponent {
            host.showLoading("正在跳转支付...")
            val orderResp = orderService.submitOrder(
                order.goodsId, order.subscribeId, order.amount.toString(),
                order.paymentMethod, Promote.hintText
            )!!
            this@OrderManager.order.orderNo = orderResp.orderNo
            this@OrderManager.order.charge = orderResp.charge
            // An amount of zero or less skips the provider and goes straight to status polling.
            if (order.amount <= 0) {
                waitingPayResult()
            } else {
                val activity = host.theActivity
                val charge = this@OrderManager.order.charge.toString()
                val listener = mPingppPayListener
                // Purchase through the first registered provider
                try {
                    // "First" follows the iteration order of `PayManager.providers`; with an empty
                    // map no purchase is started.
                    val iterator = PayManager.providers.entries.iterator()
                    if (iterator.hasNext()) {
                        iterator.next().value.purchase(activity, charge, false, listener)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.invokeOnCompletion {
            // Cancellation is ignored, while any other failure, such as a null submit response
            // hitting `!!`, hides loading and reports failure.
            if (it != null && it !is CancellationException) {
                host.hideLoading()
                showResult("", false)
            }
        }
    }

    private fun showResult(hintText: String, isSuccess: Boolean) {
        host.showToast(hintText)
        callback.onOrderResult(isSuccess, order)
    }

    private fun waitingPayResult() {
        host.hideLoading()
        loadingDialog.postUI { loadingDialog.setMessage("") }
        loadingDialog.show()
        // Written by the coroutine and read on completion; it stays null if polling threw or was
        // cancelled.
        var order: MOrder? = null
        host.launchComponent(NonClientToast) {
            // Waits 2000 ms, then makes up to 3 queries 5000 ms apart.
            order = pollingOrderStatus(2000, 3, 5000)
        }.invokeOnCompletion {
            loadingDialog.dismiss()
            if (order?.isComplete() == true) {
                this@OrderManager.order.status = "completed"
                // The user is refreshed before success is reported, and the order is marked
                // completed first.
                accountApi.getUser(host) {
                    callback.onOrderResult(true, this@OrderManager.order)
                }
            } else {
                showResult("", false)
            }
        }
    }

    /**
     * With `times` = 3, `i` takes the values 0, 1 and 2, and the loop breaks at the third query.
     * The worst case is 2000 + 2×5000 = 12000 ms of delay plus request time. Returns the last
     * state read, which may be incomplete or null.
     */
    private suspend fun pollingOrderStatus(
        delayMs: Long, times: Int,
        periodMs: Long
    ): MOrder? = supervisorScope {
        delay(delayMs)
        var orderState: MOrder? = null
        var i = 0
        while (true) {
            // Under `supervisorScope`, a failed request surfaces at `await` and is caught, without
            // cancelling the polling.
            val orderDeferred = async { orderService.getOrderStatus(order.orderNo) }
            orderState = try {
                orderDeferred.await()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (i++ >= times - 1 || orderState?.isComplete() == true) {
                break
            }
            delay(periodMs)
        }
        orderState
    }

    /**
     * On success, the order is still confirmed by server polling rather than by the provider's
     * report alone.
     */
    private inner class PayResultListener : PayCallback {
        override fun onSuccess(channel: String, orderNo: String?) {
            waitingPayResult()
        }

        override fun onError(type: Int, error: String) {
            host.hideLoading()
            when (type) {
                -4 -> showResult("", false)
                -3, -2, -1 -> showResult("", false)
                else -> showResult("", false)
            }
        }

        override fun onCancel() {
        }
    }
}
