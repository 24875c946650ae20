/*
 * Forwards only LiveVideoEntity values to the wrapped collector and silently drops every other
 * value, including null.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import kotlinx.coroutines.flow.FlowCollector

class VideoStateEventFilterCollector<T>(val collector: FlowCollector<Any?>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LiveVideoEntity) {
            collector.emit(value)
        }
    }
}
