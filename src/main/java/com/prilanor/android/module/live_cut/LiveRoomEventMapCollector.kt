/*
 * Converts each update event into a LiveRoomEntity carrying only its liveId, with delFlag set to
 * true before it is emitted downstream.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveRoomEventMapCollector(
    private val collector: FlowCollector<LiveRoomEntity>
) : FlowCollector<LiveCutService.UpdateEvent> {

    override suspend fun emit(value: LiveCutService.UpdateEvent) {
        collector.emit(
            LiveRoomEntity(liveId = value.liveId).apply {
                delFlag = true
            }
        )
    }
}
