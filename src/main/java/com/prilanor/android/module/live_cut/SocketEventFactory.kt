/*
 * Builds the socket event stream from the JSON events of the SocketClient singleton. It keeps only
 * the events whose name is a key in SocketEventRegistry.eventTypes, then decodes their data into
 * the registered class. Calling the object returns a new flow each time.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.data.SerializeKits
import com.prilanor.android.module.websocket.SocketClient
import com.google.gson.JsonObject
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import socketevent.SocketEventRegistry

internal object SocketEventFactory : (
() -> Flow<Serializable?>) {
    // Keeps only socket events with a registered type and deserializes their data into that type.
    override operator fun invoke():
        Flow<Serializable?> {
       return SocketClient.getInstance().messageToClientApi.jsonObjectEvents.filter {
       // An event with an unregistered name is dropped here, so its data is never cast or parsed,
       // and the class lookup in map only sees names that passed this check.
       it.event in SocketEventRegistry.eventTypes.keys
       }.map { SerializeKits.fromJson((it.data as JsonObject).toString(),
       SocketEventRegistry.eventTypes[it.event]) }
       }
    }
