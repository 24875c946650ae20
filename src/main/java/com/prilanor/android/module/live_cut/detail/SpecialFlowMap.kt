/*
 * Wraps a flow of PagingData so that every emitted PagingData is validated and its inner event
 * stream is rewrapped by FlowDataMap, which adds the CLIPS header where it applies.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 特殊Flow映射器
 *
 * Logic目的：处理分页数据流，支持AI_CLIPS类型的CLIPS头部显示
 *
 * @property source 源Flow
 * @property viewModel ViewModel
 */
class SpecialFlowMap(
    private val source: Flow<PagingData<Any>>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<PagingData<Any>> {
    override suspend fun collect(collector: FlowCollector<PagingData<Any>>) {
        source.collect(SpecialFlowMapCollector(collector, viewModel))
    }
}
