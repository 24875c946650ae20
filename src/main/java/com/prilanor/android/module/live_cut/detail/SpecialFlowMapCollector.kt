/*
 * Validates each incoming PagingData and emits a new PagingData that keeps its config but routes
 * its event source through FlowDataMap.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.validate
import kotlinx.coroutines.flow.FlowCollector

/**
 * 特殊流映射收集器
 *
 * Logic目的：验证PagingData，并用FlowDataMap转换其事件流后包装为新的PagingData实例
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel
 */
class SpecialFlowMapCollector(
    private val collector: FlowCollector<PagingData<Any>>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        value.validate()
        // The header logic inside FlowDataMap runs only when the new PagingData's source is itself
        // collected.
        collector.emit(PagingData(FlowDataMap(value.source, viewModel), value.config))
    }
}
