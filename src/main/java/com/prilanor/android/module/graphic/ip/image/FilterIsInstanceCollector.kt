/*
 * Forwards downstream only values that are ConfigEmpty, cast to the collector's type R, and
 * silently drops every other value.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.graphic.service.ConfigEmpty
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceCollector<R>(private val collector: FlowCollector<R>) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (value is ConfigEmpty) {
            collector.emit(value as R)
        }
    }
}
