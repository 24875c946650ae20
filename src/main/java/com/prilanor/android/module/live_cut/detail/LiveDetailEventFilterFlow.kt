/*
 * Wraps a flow of detail entities so that collecting it runs each entity through
 * LiveDetailEventFilterCollector, which keeps only entities matching the model's current id.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LiveDetailEventFilterFlow(
    private val flow: Flow<LiveDetailEntity>,
    private val model: LiveDetailViewModel
): Flow<LiveDetailEntity> {
    override suspend fun collect(collector: FlowCollector<LiveDetailEntity>) {
        // A new filtering collector is built for each collect call.
        flow.collect(LiveDetailEventFilterCollector(collector, model))
    }
}
