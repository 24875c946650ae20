/*
 * Lets loading work without a PagingSyncHelper and converts a SidListResult into the pager's page
 * type.
 */
package com.prilanor.android.common.extension.recycler

import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.LoadResult
import com.prilanor.android.view.recycler.paging.PageResult
import java.io.Serializable

suspend fun <T> PagingSyncHelper?.loadWithKey(
    key: LoadParams<String>,
    request: suspend (sid: String) -> SidListResult<T>
): SidListResult<T> where T : Serializable {
    // With no helper, key.key goes straight to request; otherwise the member loadWithKey runs,
    // because members take precedence over extensions.
    return if (this == null) request(key.key) else(loadWithKey(key, request) ?: request(key.key))
}

/** A page as the pager takes it (create, message and tutorial's loaders call it). */
fun <T : Serializable> SidListResult<T>.toPageResult(): PageResult<String, T> {
    // An empty sid becomes a null next key.
    return LoadResult.Success(data, sid.ifEmpty { null })
}
