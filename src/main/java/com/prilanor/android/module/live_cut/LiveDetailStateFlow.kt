/*
 * Adapts a flow of live-state entities into a flow of their non-null live IDs; each collection
 * collects the source once.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWLiveStateEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailStateFlow(
    private val source: Flow<LCWLiveStateEntity>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LiveDetailStateCollector(collector))
    }
}
