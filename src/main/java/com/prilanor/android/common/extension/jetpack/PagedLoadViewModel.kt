/*
 * Runs a page load in the caller's coroutine and publishes the result as a success page, marked as
 * a refresh or a next page.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.toPageSuccess
import com.prilanor.android.httpcommon.plank.response.SidListResult
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
suspend fun PagedSetterViewModel<Serializable>.loadPage(
    scope: CoroutineScope,
    result: MutableLiveData<PageResult<Serializable>>,
    loadData: suspend (CoroutineScope) -> SidListResult<Serializable>,
    isRefresh: Boolean
) {
    val data = loadData(scope)
    // Reached only if loadData returns; a thrown exception propagates and leaves result unchanged.
    result.value = data.toPageSuccess(isRefresh)
}
