/*
 * Emits a video entity downstream only when its liveId equals the id in the view model's current
 * state, and drops it otherwise.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector

internal class VideoEventFilterCollector(
    private val collector: FlowCollector<LiveVideoEntity>,
    private val viewModel: LiveDetailViewModel
): FlowCollector<LiveVideoEntity> {

    override suspend fun emit(value: LiveVideoEntity) {
        if (value.liveId == viewModel.state.value.id) {
            collector.emit(value)
        }
    }

}
