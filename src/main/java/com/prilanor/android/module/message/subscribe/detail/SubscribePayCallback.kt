/*
 * Turns a payment result into the outcome of a suspended coroutine: success applies the
 * free-subscribe reduction to the view model's state, reports the subscription, publishes the
 * state and resumes, while failure cancels the waiting coroutine.
 */
package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MOrder
import com.prilanor.android.module.message.MessageService
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class SubscribePayCallback(
    private val runner: VideoSubscribeRunner,
    private val continuation: CancellableContinuation<Unit>
) : OrderResultCallback {

    override fun onOrderResult(succeed: Boolean, order: MOrder?) {
        if (succeed) {
            val viewModel = runner.viewModel
            val oldState = viewModel.state.value
            // Captured before the reducer runs, so the report carries the pre-payment flag.
            val subscribed = oldState.isSubscribed()
            // The paid subscription turns the state subscribed, as a free one does.
            val newSate = viewModel.reducer.applyFree(oldState)
            val video = newSate.source
            if (null != video) {
                MessageService.subscribeSucceed(video, subscribed)
            }

            // The state is published before resuming, so the resumed caller sees it.
            viewModel.state.value = newSate
            continuation.resume(Unit)
        } else {
            continuation.cancel()
        }
    }
}
