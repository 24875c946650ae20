/*
 * Wraps a VideoActionEvent flow so that collecting it runs the source through a gate collector,
 * which forwards events only while the view model reports isActive.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频动作的Flow过滤器
 *
 * Logic目的：过滤VideoActionEvent流，仅在ViewModel处于isActive时发送动作
 *
 * @property source 源Flow
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoActionEventFilter(
    private val source: Flow<VideoActionEvent>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<VideoActionEvent> {
    override suspend fun collect(collector: FlowCollector<VideoActionEvent>) {
        // A new gate is built for each collect call, so separate collectors never share one.
        source.collect(CollectVideoActionEventFilterCollector(collector, viewModel))
    }
}
