/*
 * Lets a caller replace an error or a result before delivery. Both hooks pass values through by
 * default, and + chains two interceptors.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

/**
 * 挂起函数响应拦截器，由[com.prilanor.android.httpcommon.plank.annotation.ApiService.interceptors]配置，需无参构造函数
 */
interface ResponseInterceptor<T> {
    fun interceptError(error: ClientError): ClientError = error

    fun interceptSuccess(data: T): T = data

    operator fun plus(other: ResponseInterceptor<T>): ResponseInterceptor<T> = CombinedInterceptor(this, other)
}
