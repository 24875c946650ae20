/*
 * Serves as a completion callback for a paged load: any throwable other than a cancellation
 * becomes an ErrorResult carrying the refresh flag and is set on the shared LiveData.
 */
package com.prilanor.android.module.message.subscribe

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.extension.PagedLoadResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import java.util.concurrent.CancellationException

internal class LoadErrorHandler(
    private val result: MutableLiveData<PagedLoadResult<SidListResult>>,
    private val refresh: Boolean
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        // A null or cancellation throwable leaves the LiveData untouched.
        throwable?.takeUnless { it is CancellationException }
            ?.let {
                result.value = PagedLoadResult.ErrorResult<SidListResult>(refresh, it)
            }
    }
}
