/*
 * Wraps an upstream flow so that each collection sees only entities with status "terminated". It
 * can be stacked with FilterByLiveIdFlow, since both take and return Flow<LiveRoomEntity>.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterByTerminatedFlow(
    private val flow: Flow<LiveRoomEntity>
) : Flow<LiveRoomEntity> {

    override suspend fun collect(collector: FlowCollector<LiveRoomEntity>) {
        val filter = FilterByTerminatedCollector(collector)
        flow.collect(filter)
    }
}
