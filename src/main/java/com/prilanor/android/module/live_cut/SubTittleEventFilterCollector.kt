/*
 * Forwards only LCWSubtitleEntity values to the wrapped collector and silently drops every other
 * value, including null.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.module.entity.LCWSubtitleEntity
import kotlinx.coroutines.flow.FlowCollector

class SubTittleEventFilterCollector<T>(val collector: FlowCollector<Any?>): FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is LCWSubtitleEntity) {
            collector.emit(value)
        }
    }
}
