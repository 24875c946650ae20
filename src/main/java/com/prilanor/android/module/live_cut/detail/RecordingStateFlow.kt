/*
 * Wraps a state flow so each upstream state passes through RecordingFilterCollector, which yields
 * only the states that have a source.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordingStateFlow(private val flow: Flow<LiveDetailState>) : Flow<LiveDetailState> {
    override suspend fun collect(collector: FlowCollector<LiveDetailState>) {
        flow.collect(RecordingFilterCollector(collector))
    }
}
