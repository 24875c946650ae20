/*
 * Forwards a LiveVideoEntity downstream only when the view model is active and the video passes
 * the imported check() extension.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector
import videofilter.check

/**
 * 视频状态过滤收集器3
 *
 * Logic目的：过滤LiveVideoEntity，只发送isActive时且通过check()的视频
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel，用于isActive检查
 */
class CollectVideoStateEventCheckFilterCollector(
    private val collector: FlowCollector<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<LiveVideoEntity> {
    override suspend fun emit(value: LiveVideoEntity) {
        // The && short-circuits, so while the view model is inactive check() is not called at all
        // for the dropped value.
        if (viewModel.isActive && value.check()) {
            collector.emit(value)
        }
    }
}
