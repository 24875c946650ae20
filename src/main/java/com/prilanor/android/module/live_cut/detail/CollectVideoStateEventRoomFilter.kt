/*
 * Wraps a LiveVideoEntity flow so that collecting it passes on only videos whose liveId equals the
 * id of the view model's current detail value.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收集视频状态事件2的Flow过滤器
 *
 * Logic目的：过滤LiveVideoEntity流，只处理当前直播间的视频状态
 *
 * @property source 源Flow
 * @property viewModel ViewModel，用于直播间ID比较
 */
class CollectVideoStateEventRoomFilter(
    private val source: Flow<LiveVideoEntity>,
    private val viewModel: LiveCutVideoListViewModel
) : Flow<LiveVideoEntity> {
    override suspend fun collect(
        collector: FlowCollector<LiveVideoEntity>
    ) {
        // Each value is compared against detail as it stands at that moment, not as it stood when
        // collection started.
        source.collect(CollectVideoStateEventRoomFilterCollector(collector, viewModel))
    }
}
