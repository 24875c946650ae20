/*
 * Loads a page in the caller's coroutine, hands its sid to updateSid, then publishes the success
 * page to result; the title update is left to the caller.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.toPageSuccess
import com.prilanor.android.httpcommon.plank.response.SidListResult
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
suspend fun ViewModel.launchPagedLoad(
    scope: CoroutineScope,
    result: MutableLiveData<PageResult<Serializable>>,
    loadData: suspend (CoroutineScope) -> SidListResult<Serializable>,
    isRefresh: Boolean,
    updateSid: (String) -> Unit
) {
    val data = loadData(scope)
    val pageResult = data.toPageSuccess(isRefresh)
    // Called first so observers of result see the updated sid.
    updateSid(pageResult.sid)
    result.value = pageResult
}
