/*
 * Pages a subscription's history sections by running SubscribeRepository.loadHistorySection inside
 * PagingSyncHelper.loadWithKey. The helper supplies the key for each page.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.message.model.HistorySection
import com.prilanor.android.module.message.section.HistorySectionLabel
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class HistorySectionPageLoader(
        private val helper: PagingSyncHelper,
        private val repository: SubscribeRepository,
        private val subscribeId: String,
        private val pageSize: Int,
        private val labels: () -> List<HistorySectionLabel>
) : PageLoader<String, HistorySection> {
    override suspend fun load(loadParams: LoadParams<String>): PageResult<String, HistorySection> {
        // labels is invoked once per page. Each page is filtered by the labels current when it
        // loads, not by those present when the loader was built.
        val sidListResult = helper.loadWithKey(loadParams) { key ->
            repository.loadHistorySection(subscribeId, key, pageSize, labels.invoke())
        }
        return sidListResult.toPageResult()
    }
}
