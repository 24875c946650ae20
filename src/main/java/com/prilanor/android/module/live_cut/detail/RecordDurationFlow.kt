/*
 * Maps each LiveDetailEntity from the source to its recordDuration, re-collecting the source per
 * collector and passing repeated values through unchanged.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecordDurationFlow(private val sourceFlow: Flow<LiveDetailEntity>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        sourceFlow.collect {
            collector.emit(it.recordDuration)
        }
    }
}
