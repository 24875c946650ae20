/*
 * Flow that exposes only document-save outcome events from an upstream socket stream; it holds no
 * state and does nothing until it is collected.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.entity.DocumentSaveEvent
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveDocumentFilterFlow(
    private val upstream: Flow<BaseSocketEvent<DocumentSaveEvent>>
) : Flow<BaseSocketEvent<DocumentSaveEvent>> {
    override suspend fun collect(collector: FlowCollector<BaseSocketEvent<DocumentSaveEvent>>) {
        // Kept events reach the caller in upstream order, and the upstream suspends while the
        // caller handles each one.
        upstream.collect(SaveDocumentFilterCollector(collector))
    }
}
