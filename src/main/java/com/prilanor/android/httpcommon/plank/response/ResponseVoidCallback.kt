/*
 * Adapts a Callback to ClientVoidCallback for requests whose data is ignored. On success it hands
 * over Unit through an unchecked cast, so T should be Unit.
 */
package com.prilanor.android.httpcommon.plank.response

import com.prilanor.android.httpcommon.data.ClientVoidCallback
import com.prilanor.android.httpcore.ClientError

/**
 * 忽略数据，成功时交给[delegate] Unit
 */
@Suppress("UNCHECKED_CAST")
internal class ResponseVoidCallback<T>(
    private val delegate: Callback<T>,
) : ClientVoidCallback(null, null) {

    override fun onError(error: ClientError): Boolean {
        return delegate.onError(error) || super.onError(error)
    }

    override fun onSuccess() {
        delegate.onSuccess(Unit as T)
    }
}
