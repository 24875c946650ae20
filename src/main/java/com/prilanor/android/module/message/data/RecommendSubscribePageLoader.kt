/*
 * Loads recommended subscriptions page by page. The paging key is sent as the position id, along
 * with the fixed page size.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.message.model.SubscribeInfo
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class RecommendSubscribePageLoader(
    private val repository: SubscribeRepository,
    private val pageSize: Int,
) : PageLoader<String, SubscribeInfo> {
    override suspend fun load(loadParams: LoadParams<String>): PageResult<String, SubscribeInfo> {
        val posId = loadParams.key
        val result = repository.api.getRecommendSubscribeList(posId, pageSize)
        // A null response fails with IllegalArgumentException rather than yielding an empty page.
        return requireNotNull(result).toPageResult()
    }
}
