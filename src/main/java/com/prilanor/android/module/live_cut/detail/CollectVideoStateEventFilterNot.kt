/*
 * Wraps a LiveVideoEntity flow and drops every video whose liveId is null or empty before it
 * reaches the collector.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频状态事件的Flow过滤器
 *
 * Logic目的：过滤liveId不为空的视频
 *
 * @property source 源Flow
 */
class CollectVideoStateEventFilterNot(
    private val source: Flow<LiveVideoEntity>
) : Flow<LiveVideoEntity> {
    override suspend fun collect(
        collector: FlowCollector<LiveVideoEntity>
    ) {
        // No view model is needed here, because the test uses only the video itself.
        source.collect(CollectVideoStateEventFilterNotCollector(collector))
    }
}
