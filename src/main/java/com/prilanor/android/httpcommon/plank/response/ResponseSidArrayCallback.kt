/*
 * Adapts a Callback to ClientSidArrayCallback, bundling the sid string, the list and the extra
 * into one SidListResult. The cast to T is unchecked.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.data.ClientSidArrayCallback
import com.prilanor.android.httpcore.ClientError
import java.io.Serializable

/**
 * 将sid、列表与extra包装为[SidListResult]交给[delegate]
 */
@Suppress("UNCHECKED_CAST")
internal class ResponseSidArrayCallback<T>(
    type: Class<*>,
    private val delegate: Callback<T>,
) : ClientSidArrayCallback<Serializable>(null, null, type) {

    override fun onError(error: ClientError): Boolean {
        // The delegate decides first, and the base class handles the error only when the delegate
        // returns false.
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess(str: String, list: List<Serializable>, extra: String?) {
        delegate.onSuccess(SidListResult(str, list, extra) as T)
    }
}
