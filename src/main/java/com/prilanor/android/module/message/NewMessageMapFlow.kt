/*
 * A cold Flow that maps filtered socket events to MessageInfo: each collect call wraps the
 * downstream collector in a mapping collector and collects source with it. That collector's !!
 * needs an earlier stage that drops events lacking messageInfo, as NewMessageFilterFlow does.
 */
package com.prilanor.android.module.message

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewMessageMapFlow(private val source: Flow<BaseSocketEvent<MessageNoticeData>>, private val subscribeInfoProvider: () -> MessageSubscribeInfo?) : Flow<MessageInfo> {
    override suspend fun collect(collector: FlowCollector<MessageInfo>) {
        source.collect(NewMessageMapCollector(collector, subscribeInfoProvider))
    }
}
