/*
 * Posts a load failure, marked as refresh or not, to the paged LiveData; called with null or a
 * cancellation, it changes nothing.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.extension.PageResult
import java.io.Serializable
import java.util.concurrent.CancellationException

class PagedLoadErrorHandler(
    private val pagedSetter: MutableLiveData<PageResult<Serializable>>,
    private val isRefresh: Boolean
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            val cause = if (throwable !is CancellationException) throwable else null
            cause?.let {
                // Setting value directly requires the main thread.
                pagedSetter.value = PageResult.Failed(isRefresh, it)
            }
        }
    }
}
