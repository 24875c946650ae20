/*
 * Wraps SubscribeApi for subscription management: adding a channel, loading filtered pages of
 * history sections, and building Pagers for sections and their labels. The companion object is
 * itself a default instance with an API from ApiFactory. The label pager yields Select items whose
 * id prefixes loadHistorySection later turns into comma-separated filter strings. Validation uses
 * require, so empty ids fail with IllegalArgumentException before any request.
 */
package com.prilanor.android.module.message.data

import app.api.ApiFactory
import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.message.model.HistorySection
import com.prilanor.android.module.message.model.SubscribeDetail
import com.prilanor.android.module.message.section.HistorySectionLabel
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.PagingConfig

/**
 * 订阅管理Repository
 */
open class SubscribeRepository(val api: SubscribeApi = ApiFactory.createApi(SubscribeApi::class.java, null)) {
    /**
     * 默认实例
     */
    companion object : SubscribeRepository()

    /**
     * 添加订阅
     */
    suspend fun addSubscribeChannel(detail: SubscribeDetail): SubscribeDetail {
        /**
         * A null id or channel becomes an empty string, so both missing and empty values are
         * rejected by the checks below.
         */
        val subscribeId = detail.id.orEmpty()
        val channelId = detail.channel?.id.orEmpty()
        require(subscribeId.isNotEmpty()) {
            "subscribeId为空"
        }
        require(channelId.isNotEmpty()) {
            "channelId为空"
        }

        /**
         * The server call comes first; if it throws, the exception propagates and no updated
         * detail is returned.
         */
        api.addSubscribeChannel(subscribeId, channelId)

        val recordInfo = detail.recordInfo
        val recordSubscribeChannelIds = recordInfo?.subscribeChannelIds
        /**
         * The channel is added locally only when the record list exists and lacks it. A null list,
         * or one that already has the channel, returns the detail unchanged.
         */
        if (recordSubscribeChannelIds != null && !recordSubscribeChannelIds.contains(channelId)) {
            // Returns a copy with a new list, so the caller's detail is left as is. For example,
            // ids ["a"] plus channel "b" gives ["a","b"].
            return detail.copy(recordInfo = recordInfo!!.copy(subscribeChannelIds = recordSubscribeChannelIds.toMutableList().apply { add(channelId) }))
        }
        return detail
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun loadHistorySection(
            subscribeId: String, subscribeToken: String,
            pageSize: Int, labels: List<HistorySectionLabel>): SidListResult<HistorySection> {
        checkSubscribeId(subscribeId)
        // Title rows are dropped, and the filters are built from each Select's text, not its id.
        // For example, Select("GoodsNameId-x","x") and Select("GoodsTagId-t","t") give
        // goodsNameIds "x" and goodsTagIds "t". With no matches, the value is an empty string.
        val goodsNameIds = labels.filterIsInstance<HistorySectionLabel.Select>().filter {
            it.id.startsWith("GoodsNameId-")
        }.joinToString(separator = ",") {
            it.text
        }
        val goodsTagIds = labels.filterIsInstance<HistorySectionLabel.Select>().filter {
            it.id.startsWith("GoodsTagId-")
        }.joinToString(separator = ",") {
            it.text
        }
        // A null response throws IllegalArgumentException, as declared in @Throws.
        return requireNotNull(api.getHistorySectionList(subscribeId, subscribeToken, pageSize, goodsNameIds, goodsTagIds))
    }

    /** A subscription's history sections, [pageSize] a page, filtered by the [labels] current at each page. */
    fun getHistorySectionPager(helper: PagingSyncHelper, subscribeId: String, pageSize: Int, labels: () -> List<HistorySectionLabel>) =
        Pager("", PagingConfig.DEFAULT, HistorySectionPageLoader(helper, this, subscribeId, pageSize, labels))

    /** The filter labels of a subscription's history sections, in one page. */
    fun getHistorySectionLabelPager(subscribeToken: String) =
        Pager("", PagingConfig.DEFAULT, HistorySectionLabelPageLoader(this, subscribeToken))

    /**
     * Shared check used by loadHistorySection; an empty id throws IllegalArgumentException.
     */
    fun checkSubscribeId(subscribeId: String) {
        require(subscribeId.isNotEmpty()) {
            "subscribeId为空"
        }
    }
}
