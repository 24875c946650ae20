/*
 * Carries out one subscribe attempt for the detail screen, choosing the path from the view model's
 * current source. It either adds this channel after the user confirms, subscribes for free or as a
 * trial, or pays through the payment dialog. Only when that path returns without throwing does it
 * read the updated state and open the message list. The free and channel paths lock the component
 * around the request, and a finally block undoes the lock and the loading indicator on failure
 * too.
 */
package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.component.dismissLoading
import com.prilanor.android.common.extension.component.postDelayedLoading
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.message.message.MessageListActivity
import com.prilanor.android.module.message.message.StartSource
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.module.pay.api.PayService
import kotlinx.coroutines.suspendCancellableCoroutine
import subscription.isNotInSubscribedChannel
import subscription.toGoods

class VideoSubscribeRunner(
    private val component: ViewComponent,
    val viewModel: SubscribeDetailViewModel
) : SuspendAction() {

    @AutoWired
    @Transient
    private var payApi: PayAPI = PayService

    override suspend fun run() {
        val subscribeDetail = viewModel.stateFlow.value.source

        // The "== true" comparison sends a null source to the pay branch. There, requireNotNull
        // throws IllegalArgumentException.
        if (subscribeDetail?.isNotInSubscribedChannel == true) {
            // already subscribed through another channel: only add this channel
            component.showAlertDialog(
                title = "监测到您在其他渠道已订阅，可以在此渠道同时接收消息",
                positiveText = "接收消息",
            ).awaitConfirm()
            addSubscribeChannel()
        } else if (subscribeDetail?.isFeed == true || subscribeDetail?.isCanTrial == true) {
            subscribeFree()
        } else {
            pay()
        }

        // This reads the state again after the action, so it picks up any name or type the reducer
        // changed.
        val info = viewModel.stateFlow.value.run {
            SubscribeInfo(
                id = subscribeId,
                name = name,
                type = source?.type
            )
        }
        MessageListActivity.start(component, info, StartSource.SubscribeSucceed)
    }

    private suspend fun pay() {
        // Throws IllegalArgumentException with this message when source is null or toGoods returns
        // null.
        val goods = requireNotNull(viewModel.stateFlow.value.source?.toGoods()) { "缺少订阅商品信息。" }
        // Suspends until the continuation passed to SubscribePayCallback is resumed. If it is
        // resumed with an exception, run stops here and the message list is never opened.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            payApi.showPayMethodsDialog(
                component,
                goods,
                SubscribePayCallback(this, cancellableContinuation)
            )
        }
    }

    suspend fun addSubscribeChannel() {
        val runnable = component.postDelayedLoading(
            delay = 300
        )
        component.lock()
        try {
            viewModel.addSubscribeChannel()
        } finally {
            // Runs even when the view model throws ClientError, so the component is never left
            // locked.
            component.dismissLoading(runnable)
            component.unlock()
        }
    }

    suspend fun subscribeFree() {
        val runnable = component.postDelayedLoading(
            delay = 300
        )
        component.lock()
        try {
            viewModel.subscribeFree()
        } finally {
            component.dismissLoading(runnable)
            component.unlock()
        }
    }
}
