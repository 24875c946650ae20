/*
 * Bridges an order result callback to a suspended coroutine: success resumes it with true, and
 * failure cancels it.
 */
package com.prilanor.android.module.videostream

import com.prilanor.android.module.api.OrderResultCallback
import com.prilanor.android.module.entity.MOrder
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class OrderPayCallback(
    val continuation: CancellableContinuation<Boolean>
) : OrderResultCallback {

    override fun onOrderResult(success: Boolean, order: MOrder?) {
        if (success) {
            continuation.resume(true)
        } else {
            // The awaiting coroutine gets a cancellation rather than the value false.
            continuation.cancel()
        }
    }
}
