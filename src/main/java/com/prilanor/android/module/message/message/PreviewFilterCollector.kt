/*
 * Wraps a downstream collector and drops every other value it is sent; PreviewFilterFlow installs
 * it for each collection.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.api.videostream.PreviewEvent
import kotlinx.coroutines.flow.FlowCollector

class PreviewFilterCollector(
    private val collector: FlowCollector<Any>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // Only AppendVideo events are passed downstream
        if (value is PreviewEvent.AppendVideo) {
            collector.emit(value)
        }
    }
}
