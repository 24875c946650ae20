/*
 * Turns a callback-style Future into a suspending call: the value callback resumes with the value,
 * the exception callback throws the error, and a cancel signal cancels the waiting coroutine.
 */
package com.prilanor.android.common.extension

import com.prilanor.android.data.Future
import com.prilanor.android.data.ValueCallback
import java.io.Serializable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T : Serializable> Future<T>.awaitFuture(): T {
    return suspendCancellableCoroutine {
        this.then(ValueCallback { value ->
            it.resume(value)
        }).exception(ValueCallback { value ->

            it.resumeWithException(value)
        }).cancel {
			it.cancel()
        }
    }
}
