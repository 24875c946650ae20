/*
 * Passes a state to the wrapped collector only when its source is non-null, so states before
 * loading are dropped.
 */
package com.prilanor.android.module.live_cut.detail

import kotlinx.coroutines.flow.FlowCollector

class RecordingFilterCollector(private val collector: FlowCollector<LiveDetailState>) :
    FlowCollector<LiveDetailState> {
    override suspend fun emit(value: LiveDetailState) {
        if (value.source != null) {
            collector.emit(value)
        }
    }
}
