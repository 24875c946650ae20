/*
 * Forwards each VideoActionEvent to the downstream collector only when the view model's isActive
 * is true at the moment the event arrives.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频动作事件过滤收集器
 *
 * Logic目的：过滤VideoActionEvent，仅在ViewModel处于isActive时发送动作
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoActionEventFilterCollector(
    private val collector: FlowCollector<VideoActionEvent>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<VideoActionEvent> {
    override suspend fun emit(value: VideoActionEvent) {
        // Events that arrive while the view model is inactive are dropped, not buffered or
        // replayed.
        if (viewModel.isActive) {
            collector.emit(value)
        }
    }
}
