/*
 * Adapts a call for controller functions that return HttpTask: it enqueues the call, passes any
 * PollingHttpTask found among the arguments as the callback, and returns the task that enqueue
 * yields.
 */
package com.prilanor.android.httpcommon.plank.adapter

import app.http2.HttpTask
import com.prilanor.android.httpcommon.plank.Call
import java.io.Serializable
import java.lang.reflect.Type

/**
 *
 * | 描述: HttpController网络请求
 *
 * * 函数返回值 [HttpTask]
 * * 支持 [PollingHttpTask] 回调
 */
object HttpControllerCallAdapter : CallAdapter<Serializable, HttpTask> {

    private val responseType: Type = Serializable::class.java

    override fun getResponseType(): Type = responseType

    override fun adapt(call: Call<Serializable>, args: Array<Any>): HttpTask {
        return call.enqueue(getCallback(args))
    }
}
