/*
 * ServiceFunction for service methods that are not suspend functions. Its response type comes from
 * the CallAdapter, and adapt hands the Call and arguments to that adapter. awaitFun runs
 * Call.await as a suspend block on a continuation the caller supplies.
 */
package com.prilanor.android.httpcommon.plank

import com.prilanor.android.httpcommon.plank.adapter.CallAdapter
import java.io.Serializable
import java.lang.reflect.Type
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * 普通函数：返回值交给[CallAdapter]转换
 */
internal class AdapterServiceFunction<ResponseT : Serializable, ReturnT>(
    requestFactory: RequestFactory,
    private val callAdapter: CallAdapter<ResponseT, ReturnT>
) : ServiceFunction<ResponseT, ReturnT>(requestFactory) {

    override val responseType: Type = callAdapter.getResponseType()
    override val modelType: Type = responseType

    override fun adapt(call: Call<ResponseT>, args: Array<Any>): ReturnT = callAdapter.adapt(call, args)
}

/**
 * 以给定的[continuation]执行[Call.await]，挂起时返回COROUTINE_SUSPENDED
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : Serializable> awaitFun(call: Call<T>, continuation: Continuation<T>): Any? {
    val block: suspend () -> T? = { call.await() }
    // The cast lets a block whose result is nullable resume a continuation declared for a non-null
    // T.
    return block.startCoroutineUninterceptedOrReturn(continuation as Continuation<T?>)
}
