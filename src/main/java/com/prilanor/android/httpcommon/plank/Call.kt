/*
 * Describes a request that can run with a callback through enqueue or by suspending in await, can
 * be cancelled, and can be cloned into a new instance.
 */
package com.prilanor.android.httpcommon.plank

import app.http.PollingHttpTask
import app.http2.HttpTask
import com.prilanor.android.httpcore.internal.HttpRequest
import java.io.Serializable

/**
 * 客户端远程请求第三方额资源的接口
 *
 *
 */
interface Call<T : Serializable> {

    val request: HttpRequest

    /**
     * 异步请求，不带进度
     *
     * @param callback 请求成功或者失败后的回调
     */
    fun enqueue(callback: PollingHttpTask<T>?): HttpTask

    /**
     * 请求执行完毕并获取返回结果
     */
    suspend fun await(): T?

    /**
     * 停止当前请求
     */
    fun cancel()

    /**
     * @return 返回一个新的实例
     */
    fun cloneCall(): Call<T>
}
