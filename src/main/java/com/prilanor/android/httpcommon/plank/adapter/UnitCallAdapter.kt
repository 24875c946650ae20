/*
 * Adapts a call for controller functions that return void: it enqueues the call with any
 * PollingHttpTask argument as the callback, then returns Unit, so whatever enqueue returns is
 * discarded.
 */
package com.prilanor.android.httpcommon.plank.adapter

import com.prilanor.android.httpcommon.plank.Call
import java.io.Serializable
import java.lang.reflect.Type

/**
 *
 * | 描述: void网络请求
 *
 * * 函数返回值 void
 * * 支持 [PollingHttpTask] 回调
 *
 */
object UnitCallAdapter : CallAdapter<Serializable, Any> {

    private val responseType: Type = Serializable::class.java

    override fun adapt(call: Call<Serializable>, args: Array<Any>): Any {
        adaptAndEnqueue(call, args)
        return Unit
    }

    override fun getResponseType(): Type = responseType

    fun adaptAndEnqueue(call: Call<Serializable>, args: Array<Any>) {
        call.enqueue(getCallback(args))
    }
}
