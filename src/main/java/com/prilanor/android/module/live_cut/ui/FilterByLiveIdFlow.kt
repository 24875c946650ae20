/*
 * A Flow wrapper: each collect call builds a new FilterByLiveIdCollector around the downstream
 * collector and collects the upstream flow through it, so only matching ids arrive.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterByLiveIdFlow(
    private val flow: Flow<LiveRoomEntity>,
    private val fragment: LiveCutEditFragment
) : Flow<LiveRoomEntity> {

    override suspend fun collect(collector: FlowCollector<LiveRoomEntity>) {
        val filter = FilterByLiveIdCollector(collector, fragment)
        flow.collect(filter)
    }
}
