/*
 * Wraps a LiveDetailEntity flow so that every collection runs the source through
 * CollectVideoStateEventActiveFilterCollector, which lets details through only while the view
 * model is active.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频状态事件的Flow过滤器
 *
 * Logic目的：过滤LiveDetailEntity流，仅在ViewModel处于isActive时发送
 *
 * @property source 源Flow
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoStateEventActiveFilter(
    private val source: Flow<LiveDetailEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<LiveDetailEntity> {
    override suspend fun collect(collector: FlowCollector<LiveDetailEntity>) {
        // The check happens for each emitted value, so one collection can pass some values and
        // drop others as isActive changes.
        source.collect(CollectVideoStateEventActiveFilterCollector(collector, viewModel))
    }
}
