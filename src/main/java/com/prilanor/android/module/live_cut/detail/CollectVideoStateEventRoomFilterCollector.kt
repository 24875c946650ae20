/*
 * Forwards a LiveVideoEntity only when its liveId matches viewModel.detail.value?.id.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * 视频状态过滤收集器2
 *
 * Logic目的：过滤LiveVideoEntity，只发送当前直播间的视频状态
 *
 * @property collector 目标收集器
 * @property viewModel ViewModel，用于直播间ID比较
 */
class CollectVideoStateEventRoomFilterCollector(
    private val collector: FlowCollector<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : FlowCollector<LiveVideoEntity> {
    override suspend fun emit(value: LiveVideoEntity) {
        // If detail.value is null, the right side is null, so only a video whose liveId is also
        // null passes; for example, liveId "a" against id "a" passes.
        if (value.liveId == viewModel.detail.value?.id) {
            collector.emit(value)
        }
    }
}
