/*
 * Forwards to the wrapped collector only events named asrSuccess or asrFailed and drops the rest.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class ExtraVideoFilterCollector<T>(
    private val collector: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values that are not a BaseSocketEvent make this cast throw.
        val next = value as BaseSocketEvent<*>
        if (next.event == "asrSuccess" || next.event == "asrFailed") {
            collector.emit(value)
        }
    }
}
