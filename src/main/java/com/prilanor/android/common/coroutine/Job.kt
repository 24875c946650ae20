/*
 * Registers a completion handler that fires only on real failure, skipping both normal completion
 * and cancellation.
 */
package com.prilanor.android.common.coroutine

import java.util.concurrent.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

fun Job.invokeOnException(handler: (Throwable) -> Unit): DisposableHandle {
    return invokeOnCompletion { e ->
        if (e != null) {
            (if (e is CancellationException) null else e)?.let(handler)
        }
    }
}
