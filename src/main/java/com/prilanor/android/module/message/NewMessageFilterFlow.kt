/*
 * A cold Flow that filters a socket event stream: each collect call collects source through a
 * filtering collector, which forwards the matching events straight to the downstream collector.
 */
package com.prilanor.android.module.message

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewMessageFilterFlow(private val source: Flow<Any?>, private val subscribeInfoProvider: () -> MessageSubscribeInfo?) : Flow<BaseSocketEvent<MessageNoticeData>> {
    override suspend fun collect(collector: FlowCollector<BaseSocketEvent<MessageNoticeData>>) {
        source.collect(NewMessageFilterCollector(collector, subscribeInfoProvider))
    }
}
