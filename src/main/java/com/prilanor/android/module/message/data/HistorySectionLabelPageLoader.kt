/*
 * Builds one page of filter labels for a subscription's history sections from a single tags
 * request. It emits a Title row, then a Select row for each goods name, then a second Title row
 * and a Select row for each goods tag.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.message.section.HistorySectionLabel
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class HistorySectionLabelPageLoader(
        private val repository: SubscribeRepository,
        private val subscribeToken: String
) : PageLoader<String, HistorySectionLabel> {
    override suspend fun load(loadParams: LoadParams<String>): PageResult<String, HistorySectionLabel> {
        // An empty token fails with IllegalArgumentException before any request is made.
        require(subscribeToken.isNotEmpty()) {
            "subscribeToken为空"
        }
        val result = requireNotNull(repository.api.getHistorySectionTags(subscribeToken))
        val labels = mutableListOf<HistorySectionLabel>()
        labels.add(HistorySectionLabel.Title("Title-GoodsName", "商品名称"))
        // A null goodsInfo adds no rows, but its Title row is still added; a null name gives empty
        // text and the id "GoodsNameId-".
        labels.addAll(result.goodsInfo?.map {
            val name = it.name.orEmpty()
            HistorySectionLabel.Select("GoodsNameId-$name", name)
        } ?: listOf())
        labels.add(HistorySectionLabel.Title("Title-GoodsTag", "内容标签"))
        labels.addAll(result.goodsTags?.map {
            // These id prefixes are what SubscribeRepository.loadHistorySection uses to sort
            // labels into name and tag filters.
            HistorySectionLabel.Select("GoodsTagId-$it", it)
        } ?: listOf())
        // loadParams is never read, so every load returns the same full list.
        return SidListResult("", labels, null).toPageResult()
    }
}
