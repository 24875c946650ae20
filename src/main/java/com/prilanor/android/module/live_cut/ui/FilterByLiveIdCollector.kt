/*
 * Passes downstream only the LiveRoomEntity values whose id matches the fragment's liveDetail id.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.FlowCollector

class FilterByLiveIdCollector(
    private val collector: FlowCollector<LiveRoomEntity>,
    private val fragment: LiveCutEditFragment
) : FlowCollector<LiveRoomEntity> {

    override suspend fun emit(value: LiveRoomEntity) {
        // liveDetail is read again for every value, so a later change to it changes which ids
        // pass.
        if (value.id == fragment.liveDetail.id) {
            collector.emit(value)
        }
    }
}
