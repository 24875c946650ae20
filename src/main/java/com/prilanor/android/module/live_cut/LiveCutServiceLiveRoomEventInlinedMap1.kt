/*
 * Exposes an untyped upstream flow as a flow of room entities by wrapping each downstream
 * collector in a LiveCutServiceLiveRoomEventInlinedMap1Collector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveCutServiceLiveRoomEventInlinedMap1(
    val flow: Flow<Any?>,
) : Flow<LiveRoomEntity> {
    override suspend fun collect(
      collector: FlowCollector<LiveRoomEntity>,
    ) {
       // Each call to collect starts a fresh collection of the upstream flow.
       flow.collect(LiveCutServiceLiveRoomEventInlinedMap1Collector(
        collector = collector,
       ))
       }
    }
