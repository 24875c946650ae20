/*
 * Exposes an untyped flow as nullable room entities by sending every upstream value through
 * LiveRoomDetailMapCollector, which casts each value and then converts it.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveRoomDetailMapFlow(
    val flow: Flow<Any?>,
) : Flow<LiveRoomEntity?> {
    override suspend fun collect(
      collector: FlowCollector<LiveRoomEntity?>,
    ) {
       // An upstream value that is not a LiveDetailEntity fails the collector's cast, and that
       // exception ends this collection.
       flow.collect(LiveRoomDetailMapCollector(
        collector = collector,
       ))
       }
    }
