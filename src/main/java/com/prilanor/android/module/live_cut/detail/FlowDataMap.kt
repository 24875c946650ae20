/*
 * Wraps a stream of PagingEvent values and routes each event through FlowDataMapCollector, which
 * may put a ClipsHeaderItem at the front of refreshed AI_CLIPS pages.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.view.recycler.paging.PagingEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 分页数据Flow转换
 *
 * Logic目的：处理AI_CLIPS类型的CLIPS头部
 *
 * @property source 源Flow
 * @property viewModel ViewModel
 */
class FlowDataMap(
    private val source: Flow<PagingEvent<Any>>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<PagingEvent<Any>> {
    override suspend fun collect(collector: FlowCollector<PagingEvent<Any>>) {
        // A new collector is made for each collect call.
        source.collect(FlowDataMapCollector(collector, viewModel))
    }
}
