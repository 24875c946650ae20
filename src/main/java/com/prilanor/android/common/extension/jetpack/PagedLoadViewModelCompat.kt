/*
 * Loads a page like loadPage, but also copies the page's sid into the view model's title before
 * publishing the page.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.extension.PageResult
import com.prilanor.android.common.extension.toPageSuccess
import com.prilanor.android.httpcommon.plank.response.SidListResult
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
suspend fun PagedSetterViewModel<Serializable>.loadCompatPage(
    scope: CoroutineScope,
    pagedSetter: MutableLiveData<PageResult<Serializable>>,
    loadData: suspend (CoroutineScope) -> SidListResult<Serializable>,
    isRefresh: Boolean
) {
    val data = loadData(scope)
    val pageResult = data.toPageSuccess(isRefresh)
    // Title is set before the LiveData update, so observers reacting to the new page already see
    // the matching title.
    this.title = pageResult.sid
    pagedSetter.value = pageResult
}
