/*
 * Forwards only the ConfigSuccess elements of the wrapped flow and drops every other element, each
 * time this wrapper is collected.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.graphic.service.ConfigSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AddIPImageEventFilter(private val flow: Flow<Any>) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        flow.collect {
            if (it is ConfigSuccess) {
                collector.emit(it)
            }
        }
    }
}
