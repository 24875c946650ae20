/*
 * Wraps an update-event flow so collectors receive only delete events, the opposite of the
 * non-delete filter used for live details.
 */
package com.prilanor.android.module.live_cut

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveRoomEventFilter(
    private val source: Flow<LiveCutService.UpdateEvent>
) : Flow<LiveCutService.UpdateEvent> {

    override suspend fun collect(collector: FlowCollector<LiveCutService.UpdateEvent>) {
        source.collect(LiveRoomEventFilterCollector(collector))
    }
}
