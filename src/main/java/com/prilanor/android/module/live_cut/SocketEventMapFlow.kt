/*
 * Maps socket events to deserialized objects through SocketEventMapCollector, one output per input
 * and in the same order. Placed after SocketEventFilterFlow, it reproduces the map step of
 * SocketEventFactory.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.websocket.BaseSocketEvent
import com.google.gson.JsonObject
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SocketEventMapFlow(
    val flow: Flow<BaseSocketEvent<JsonObject>>,
) : Flow<Serializable> {
    override suspend fun collect(
      collector: FlowCollector<Serializable>,
    ) {
       // Each collect starts a new collection of the upstream flow and decodes every event again.
       flow.collect(SocketEventMapCollector(
        collector = collector,
       ))
       }
    }
