/*
 * Wraps a LiveVideoEntity flow so that every video is replaced by the result of the view model's
 * ensureVideoSize before it reaches the collector, and nothing is dropped.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频状态事件的Flow映射器
 *
 * Logic目的：将每个LiveVideoEntity经ensureVideoSize处理后发送
 *
 * @property source 源Flow
 * @property viewModel ViewModel，用于ensureVideoSize
 */
class CollectVideoStateEventMap(
    private val source: Flow<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<LiveVideoEntity> {
    override suspend fun collect(collector: FlowCollector<LiveVideoEntity>) {
        // The mapping runs lazily, once per value, while the flow is being collected.
        source.collect(CollectVideoStateEventMapCollector(collector, viewModel))
    }
}
