/*
 * Receives a request's outcome. Returning false from onError lets the wrapping callback handle the
 * error itself.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

/**
 * 请求结果回调；[onError]返回true表示错误已处理，不再提示
 */
interface Callback<T> {
    fun onError(error: ClientError): Boolean = false

    fun onSuccess(data: T)
}
