/*
 * Adapts a callback to a plain-object parse of the given class, casting each parsed value to the
 * delegate's type.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.HttpClientBase
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

internal class ResponsePojoCallback<T>(
    type: Class<*>,
    private val delegate: Callback<T>,
) : HttpClientBase.PojoCallback<Serializable>(null, type) {

    override fun onError(error: ClientError): Boolean {
        // The base handler runs only when the delegate returns false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(data: Serializable) {
        delegate.onSuccess(data as T)
    }
}
