/*
 * Passes on only document-save results, the saveDocumentsSuccess and saveDocumentsFailed events,
 * and drops every other event name.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class SaveDocumentFilterCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a BaseSocketEvent throws here.
        val next = value as BaseSocketEvent<*>
        if (next.event == "saveDocumentsSuccess" || next.event == "saveDocumentsFailed") {
            collector.emit(value)
        }
    }
}
