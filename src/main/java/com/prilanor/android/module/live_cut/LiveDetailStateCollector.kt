/*
 * Forwards the live ID of each connection-state entity downstream and drops entities whose liveId
 * is null, emitting nothing for them.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWLiveStateEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveDetailStateCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<LCWLiveStateEntity> {

    override suspend fun emit(value: LCWLiveStateEntity) {
        value.liveId?.let {
            collector.emit(it)
        }
    }
}
