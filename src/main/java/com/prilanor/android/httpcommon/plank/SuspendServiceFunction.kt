/*
 * Adapts a call for a suspend service method using the Continuation passed as its last argument.
 * Any Throwable thrown by awaitFun is delivered through that Continuation. The resumption is
 * dispatched on Dispatchers.Default, and COROUTINE_SUSPENDED is returned, so the caller receives
 * the error through resumption rather than as a direct throw.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.response.ResponseCompat
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

/**
 * @description 挂起函数的ServiceFunction
 **/
internal class SuspendServiceFunction<ResponseT: Serializable> constructor(
    responseType: Type,
    requestFactory: RequestFactory
): ServiceFunction<ResponseT, Any?>(requestFactory) {

    override val responseType: Type = responseType
    /**
     * Computed once at construction from the Continuation-derived responseType.
     */
    override val modelType: Type = ResponseCompat.getModelType(this.responseType)

    override fun adapt(call: Call<ResponseT>, args: Array<Any>): Any? {
        @Suppress("UNCHECKED_CAST")
        val continuation = args.last() as Continuation<ResponseT>
        return try {
            awaitFun(call, continuation)
        } catch (t: Throwable) {
            // Catching here covers failures thrown directly by awaitFun.
            suspendAndThrow(t, continuation)
        }
    }

    /**
     * 将异常抛给协程，在调度器上以异常恢复该协程
     *
     * @param exception 用于恢复此协程的 [Throwable] 异常
     */
    private fun <ResponseT> suspendAndThrow(exception: Throwable, continuation: Continuation<ResponseT>): Any {
        // Dispatching defers the resumption so it runs after adapt has returned
        // COROUTINE_SUSPENDED. intercepted() resumes through the coroutine's own interceptor.
        Dispatchers.Default.dispatch(
            continuation.context,
            Runnable { continuation.intercepted().resumeWithException(exception) }
        )
        return COROUTINE_SUSPENDED  // 用于挂起函数的返回值，以让出线程
    }

}
