/*
 * Flow that narrows an upstream stream of extracted-video socket events to speech recognition
 * results by passing them through ExtraVideoFilterCollector.
 */
package com.prilanor.android.module.graphic.api

import com.prilanor.android.module.entity.MExtraVideoEvent
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExtraVideoFilterFlow(
    private val upstream: Flow<BaseSocketEvent<MExtraVideoEvent>>
) : Flow<BaseSocketEvent<MExtraVideoEvent>> {
    override suspend fun collect(collector: FlowCollector<BaseSocketEvent<MExtraVideoEvent>>) {
        // A fresh filter wraps the caller's collector on every collect call.
        upstream.collect(ExtraVideoFilterCollector(collector))
    }
}
