/*
 * Flow over another flow that, on each collect, wraps the collector in PreviewFilterCollector, so
 * only AppendVideo events arrive.
 */
package com.prilanor.android.module.message.message

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewFilterFlow(private val flow: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect(PreviewFilterCollector(collector))
    }
}
