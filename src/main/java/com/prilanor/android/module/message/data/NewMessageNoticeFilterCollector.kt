/*
 * Drops socket notices that don't belong to the current subscription and forwards the rest
 * unchanged to a downstream collector. The subscription is read from the provider at each event.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class NewMessageNoticeFilterCollector(
    private val collector: FlowCollector<BaseSocketEvent<MessageNoticeData>>,
    private val subscribeInfoProvider: () -> MessageSubscribeInfo?
) : FlowCollector<BaseSocketEvent<MessageNoticeData>> {
    override suspend fun emit(value: BaseSocketEvent<MessageNoticeData>) {
        val subscribeInfo = subscribeInfoProvider()
        // An event passes only if four things hold: a subscription is known, the event type
        // matches the notice type for that subscription's isSubscribe flag, the subscribeId equals
        // the subscription id, and the event carries messageInfo.
        val shouldEmit = if (subscribeInfo != null
            && value.event == MessageService.messageNoticeType(subscribeInfo.isSubscribe)
        ) {
            value.data.subscribeId == subscribeInfo.id
                    && value.data.messageInfo != null
        } else {
            false
        }
        if (shouldEmit) {
            collector.emit(value)
        }
    }
}
