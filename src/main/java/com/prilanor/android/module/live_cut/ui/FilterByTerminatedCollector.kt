/*
 * Forwards a LiveRoomEntity to the wrapped collector only when its status is exactly "terminated".
 * The comparison is case-sensitive, and values with any other status are dropped.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.FlowCollector

class FilterByTerminatedCollector(
    private val collector: FlowCollector<LiveRoomEntity>
) : FlowCollector<LiveRoomEntity> {

    override suspend fun emit(value: LiveRoomEntity) {
        if (value.status == "terminated") {
            collector.emit(value)
        }
    }
}
