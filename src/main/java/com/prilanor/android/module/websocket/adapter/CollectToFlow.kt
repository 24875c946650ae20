package com.prilanor.android.module.websocket.adapter

import websocket.EventStream
import kotlinx.coroutines.flow.FlowCollector

/**
 * An extension method to collect on a [EventStream] and send the events down to a
 * [FlowCollector][kotlinx.coroutines.flow.FlowCollector].
 */
internal suspend fun FlowCollector<Any>.collectToFlow(stream: EventStream<Any>) {
  // Suspends until the stream completes, emitting each event in order on the collector's context.
  stream.asFlow().collect { event -> emit(event) }
}
