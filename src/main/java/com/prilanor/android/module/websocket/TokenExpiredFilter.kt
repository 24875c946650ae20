/*
 * Passes downstream only events named loginTokenExpired; a value that isn't a BaseSocketEvent
 * fails the cast.
 */
package com.prilanor.android.module.websocket

import kotlinx.coroutines.flow.FlowCollector

class TokenExpiredFilter<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if ((value as BaseSocketEvent<*>).event == "loginTokenExpired")
            downstream.emit(value)
    }
}
