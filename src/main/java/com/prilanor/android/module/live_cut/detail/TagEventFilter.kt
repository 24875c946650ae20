/*
 * Filters a flow of tag entities so that collecting it yields only tags whose liveId equals the
 * view model's current state id, using TagEventFilterCollector.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.entity.LiveVideoTagEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
internal class TagEventFilter(
    private val flow: Flow<LiveVideoTagEntity>,
    private val viewModel: LiveDetailViewModel
) : Flow<LiveVideoTagEntity> {

    override suspend fun collect(collector: FlowCollector<LiveVideoTagEntity>) {
        flow.collect(TagEventFilterCollector(collector, viewModel))
    }

}
