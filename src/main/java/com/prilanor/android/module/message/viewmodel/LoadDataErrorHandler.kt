/*
 * Turns a load failure into a PageError on the shared LiveData, tagged with whether the load was a
 * refresh.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.paging.PagedLoadResult
import java.util.concurrent.CancellationException

internal class LoadDataErrorHandler(
    private val result: MutableLiveData<PagedLoadResult<Any>>,
    private val refresh: Boolean
) : (Throwable?) -> Unit {
    override fun invoke(exception: Throwable?) {
        // A null exception or a cancellation posts nothing, so a cancelled load leaves the last
        // result in place.
        exception?.takeIf { it !is CancellationException }?.let {
            result.value = PagedLoadResult.PageError(
                isRefresh = refresh,
                throwable = it
            )
        }
    }
}
