/*
 * Adapts a Callback to HttpClientBase's array callback: the list and the extra string arrive
 * together and are handed over as one ListResult.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * 将列表与extra包装为[ListResult]交给[delegate]
 */
@Suppress("UNCHECKED_CAST")
internal class ResponseArrayCallback<T>(
    type: Class<*>,
    private val delegate: Callback<T>,
) : HttpClientBase.ArrayCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // The delegate goes first, and because || short-circuits, super.onError runs only when the
        // delegate returns false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(list: List<Serializable>, str: String?) {
        delegate.onSuccess(ListResult(list, str) as T)
    }
}
