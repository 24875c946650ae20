/*
 * Wraps a LiveVideoEntity flow so that collecting it forwards only videos that arrive while the
 * view model is active and whose check() extension returns true.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频状态事件3的Flow过滤器
 *
 * Logic目的：过滤LiveVideoEntity流，只处理isActive时且通过check()的视频
 *
 * @property source 源Flow
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoStateEventCheckFilter(
    private val source: Flow<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<LiveVideoEntity> {
    override suspend fun collect(
        collector: FlowCollector<LiveVideoEntity>
    ) {
        // Each collect call builds a fresh CollectVideoStateEventCheckFilterCollector around the
        // caller's collector.
        source.collect(CollectVideoStateEventCheckFilterCollector(collector, viewModel))
    }
}
