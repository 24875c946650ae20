/*
 * Wraps a socket event flow so that collectors see only events with a registered name. Placed
 * before SocketEventMapFlow, it does the same filter step as SocketEventFactory.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.websocket.BaseSocketEvent
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SocketEventFilterFlow(
    val flow: Flow<BaseSocketEvent<JsonObject>>,
) : Flow<BaseSocketEvent<JsonObject>> {
    override suspend fun collect(
      collector: FlowCollector<BaseSocketEvent<JsonObject>>,
    ) {
       // The element type does not change, so this filter can sit anywhere in a chain of
       // BaseSocketEvent flows.
       flow.collect(SocketEventFilterCollector(
        collector = collector,
       ))
       }
    }
