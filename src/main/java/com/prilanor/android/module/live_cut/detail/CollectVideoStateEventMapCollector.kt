/*
 * Maps each LiveVideoEntity through viewModel.ensureVideoSize and emits the entity it returns.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频状态映射收集器
 *
 * Logic目的：将LiveVideoEntity经ensureVideoSize处理后发送
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel，用于ensureVideoSize
 */
class CollectVideoStateEventMapCollector(
    private val collector: FlowCollector<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<LiveVideoEntity> {
    override suspend fun emit(value: LiveVideoEntity) {
        // The returned entity is emitted in place of the input, and while ensureVideoSize
        // suspends, the upstream emitter waits because collection is sequential.
        collector.emit(viewModel.ensureVideoSize(value))
    }
}
