/*
 * Passes an update event downstream only when isDelete is true; every other event is dropped
 * without emitting anything.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.FlowCollector

class LiveRoomEventFilterCollector(
    private val collector: FlowCollector<LiveCutService.UpdateEvent>
) : FlowCollector<LiveCutService.UpdateEvent> {

    override suspend fun emit(value: LiveCutService.UpdateEvent) {
        if (value.isDelete) collector.emit(value)
    }
}
