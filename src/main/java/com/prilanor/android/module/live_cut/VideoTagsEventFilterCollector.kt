/*
 * Forwards only LiveVideoTagEntity values to the wrapped collector and silently drops every other
 * value, including null.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LiveVideoTagEntity
import kotlinx.coroutines.flow.FlowCollector

class VideoTagsEventFilterCollector<T>(val collector: FlowCollector<Any?>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LiveVideoTagEntity) {
            collector.emit(value)
        }
    }
}
