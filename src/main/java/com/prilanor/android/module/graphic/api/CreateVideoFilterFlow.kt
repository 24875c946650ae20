/*
 * Flow that narrows an upstream stream of video-creation socket events to success, failure and
 * status-change events.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.entity.DocumentCreateVideoEvent
import com.prilanor.android.module.websocket.SingleSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateVideoFilterFlow(
    private val upstream: Flow<SingleSocketEvent<DocumentCreateVideoEvent>>
) : Flow<SingleSocketEvent<DocumentCreateVideoEvent>> {
    override suspend fun collect(collector: FlowCollector<SingleSocketEvent<DocumentCreateVideoEvent>>) {
        // Each collect call starts its own upstream collection, with the caller's collector
        // wrapped in a new filter.
        upstream.collect(CreateVideoFilterCollector(collector))
    }
}
