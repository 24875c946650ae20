/*
 * Wraps a flow of live video entities so that each collection yields only videos whose liveId
 * equals the view model's current state id.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class VideoEventFilter(
    private val flow: Flow<LiveVideoEntity>,
    private val viewModel: LiveDetailViewModel
) : Flow<LiveVideoEntity> {

    override suspend fun collect(collector: FlowCollector<LiveVideoEntity>) {
        flow.collect(VideoEventFilterCollector(collector, viewModel))
    }

}
