/*
 * Passes to the wrapped collector only the socket events named for video creation results and
 * drops every other event.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.websocket.SingleSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class CreateVideoFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values must be a SingleSocketEvent, or this cast throws.
        val next = value as SingleSocketEvent<*>
        if (next.event == "createVideoSuccess" ||
            next.event == "createVideoFailed" ||
            next.event == "videoStatusChange"
        ) {
            collector.emit(value)
        }
    }
}
