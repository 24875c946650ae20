/*
 * Drops socket events whose name has no entry in SocketEventRegistry.eventTypes and forwards the
 * rest unchanged and in order; SocketEventFilterFlow wraps each downstream collector with it.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.websocket.BaseSocketEvent
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.FlowCollector
import socketevent.SocketEventRegistry

class SocketEventFilterCollector(
    val collector: FlowCollector<BaseSocketEvent<JsonObject>>,
) : FlowCollector<BaseSocketEvent<JsonObject>> {
    // Passes on only events whose name has a registered type.
    override suspend fun emit(`value`: BaseSocketEvent<JsonObject>) {
       // The registry's key set is read again for every event rather than cached in this
       // collector.
       if (`value`.event in SocketEventRegistry.eventTypes.keys) {
       collector.emit(`value`)
       }
       }
    }
