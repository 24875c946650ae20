package com.prilanor.android.module.live_cut

import app.json.GsonHolder
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveRoomEntity
import kotlinx.coroutines.flow.FlowCollector

class LiveRoomDetailMapCollector(
    val collector: FlowCollector<LiveRoomEntity?>,
) : FlowCollector<Any?> {
    // Converts the detail into a room entity through a JSON round trip; emits null if that fails.
    override suspend fun emit(`value`: Any?) {
       // A value that is not a LiveDetailEntity throws ClassCastException here, outside
       // runCatching, so it ends the collection.
       `value` as LiveDetailEntity
       // Only the JSON round trip is guarded; exceptions thrown by the downstream emit are not
       // caught here.
       collector.emit(runCatching {
       GsonHolder.GSON.fromJson<LiveRoomEntity>(GsonHolder.GSON.toJson(`value`),
       LiveRoomEntity::class.java)
       }.getOrNull())
       }
    }
