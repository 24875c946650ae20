/*
 * Emits a LiveVideoEntity onward only if its liveId holds at least one character.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频状态过滤收集器Not
 *
 * Logic目的：过滤LiveVideoEntity，只发送liveId不为空的视频
 *
 * @property collector 目标收集器
 */
class CollectVideoStateEventFilterNotCollector(
    private val collector: FlowCollector<LiveVideoEntity>
) : FlowCollector<LiveVideoEntity> {
    override suspend fun emit(value: LiveVideoEntity) {
        // Both null and "" fail this test, but a blank string such as a single space still passes.
        if (!value.liveId.isNullOrEmpty()) {
            collector.emit(value)
        }
    }
}
