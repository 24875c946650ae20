/*
 * Adapts a Callback to HttpClientBase's object callback and wraps each parsed Serializable in a
 * DefaultResult. The cast to T is unchecked, so T must accept a DefaultResult.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * 将数据包装为[DefaultResult]交给[delegate]
 */
@Suppress("UNCHECKED_CAST")
internal class ResponseDefaultCallback<T>(
    type: Class<*>,
    private val delegate: Callback<T>,
) : HttpClientBase.PojoCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // super.onError is reached only when the delegate declines the error.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(data: Serializable) {
        delegate.onSuccess(DefaultResult(data) as T)
    }
}
