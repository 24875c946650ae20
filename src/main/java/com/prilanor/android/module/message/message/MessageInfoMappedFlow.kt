/*
 * Wraps a message flow so each collected MessageInfo goes through MessageFilterState.filter before
 * reaching the downstream collector, in the same order and in the collector's coroutine.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MessageInfoMappedFlow(
    private val source: Flow<MessageInfo>,
    private val mapper: MessageFilterState
) : Flow<MessageInfo> {

    override suspend fun collect(collector: FlowCollector<MessageInfo>) {
        source.collect { value ->
            collector.emit(mapper.filter(value)) // Emits each message downstream after passing it through the filter.
        }
    }
}
