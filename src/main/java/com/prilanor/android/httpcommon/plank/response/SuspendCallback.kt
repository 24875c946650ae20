/*
 * Bridges the callback to a coroutine, passing results through the optional interceptor before
 * resuming the continuation with the value or the error.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SuspendCallback<T>(
    private val continuation: Continuation<T>,
    private val interceptor: ResponseInterceptor<T>?
) : Callback<T> {

    override fun onError(error: ClientError): Boolean {
        val thatError = interceptor?.interceptError(error)
        continuation.resumeWithException(thatError ?: error)
        // Returns true when the error code is -1 or the coroutine context carries a NonClientToast
        // element.
        return (thatError ?: error).code == -1 || continuation.context[NonClientToast] != null
    }

    override fun onSuccess(data: T) {
        val thatData = interceptor?.interceptSuccess(data)
        continuation.resume(thatData ?: data)
    }
}
