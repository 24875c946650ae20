/*
 * Narrows an untyped flow to its ConfigEmpty values by collecting the source through
 * FilterIsInstanceCollector.
 */
package com.prilanor.android.module.graphic.ip.image

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow<R>(
    private val source: Flow<Any?>,
) : Flow<R> {

    override suspend fun collect(collector: FlowCollector<R>) {
        source.collect(FilterIsInstanceCollector<R>(collector))
    }
}
