/*
 * Maps each LiveDetailEntity from the source to its status string, re-collecting the source for
 * every collector, with no filtering or deduplication.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveStatusFlow(private val sourceFlow: Flow<LiveDetailEntity>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        sourceFlow.collect {
            collector.emit(it.status)
        }
    }
}
