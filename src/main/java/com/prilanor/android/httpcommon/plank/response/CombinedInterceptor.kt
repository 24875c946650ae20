/*
 * Chains two response interceptors so that errors and success data pass through head first and
 * then tail, with tail receiving head's output.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcore.ClientError

internal class CombinedInterceptor<T>(
    private val head: ResponseInterceptor<T>,
    private val tail: ResponseInterceptor<T>
) : ResponseInterceptor<T> {

    override fun interceptError(error: ClientError): ClientError {
        return tail.interceptError(head.interceptError(error))
    }

    override fun interceptSuccess(data: T): T {
        return tail.interceptSuccess(head.interceptSuccess(data))
    }
}
