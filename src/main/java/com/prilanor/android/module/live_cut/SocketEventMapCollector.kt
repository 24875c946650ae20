/*
 * Turns each socket event into the object registered for its name. It renders the JSON data to a
 * string and passes that string to SerializeKits together with the registered class.
 * SocketEventMapFlow installs this collector.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.websocket.BaseSocketEvent
import com.google.gson.JsonObject
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector
import socketevent.SocketEventRegistry

class SocketEventMapCollector(
    val collector: FlowCollector<Serializable>,
) : FlowCollector<BaseSocketEvent<JsonObject>> {
    // Deserializes the event data into the type registered for the event name.
    override suspend fun emit(`value`: BaseSocketEvent<JsonObject>) {
       // The data must be a JsonObject, or the cast throws and ends collection. For an
       // unregistered name the class lookup gives null, so SocketEventFilterCollector should run
       // first.
       collector.emit(SerializeKits.fromJson((`value`.data as JsonObject).toString(),
       SocketEventRegistry.eventTypes[`value`.event]))
       }
    }
