/*
 * Passes each LiveDetailEntity on to the wrapped collector only if the view model's isActive flag
 * is true when the value is emitted.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频详情条目过滤器
 *
 * Logic目的：过滤LiveDetailEntity流，仅在ViewModel处于isActive时发送详情
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoStateEventActiveFilterCollector(
    private val collector: FlowCollector<LiveDetailEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<LiveDetailEntity> {
    override suspend fun emit(value: LiveDetailEntity) {
        // A value dropped here is gone, because the source is never asked to send it again.
        if (viewModel.isActive) {
            collector.emit(value)
        }
    }
}
