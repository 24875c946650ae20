/*
 * Passes on only the socket events that belong to the current page's subscription. The
 * subscription is read through the provider on every event, so a change takes effect without
 * building a new collector.
 */
package com.prilanor.android.module.message

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class NewMessageFilterCollector(private val collector: FlowCollector<BaseSocketEvent<MessageNoticeData>>, private val subscribeInfoProvider: () -> MessageSubscribeInfo?) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val message = value as BaseSocketEvent<MessageNoticeData>
        // 过滤掉不属于此页面的订阅信息
        val subscribeInfo = subscribeInfoProvider()
        val filtered = subscribeInfo?.let {
            val noticeType = MessageService.messageNoticeType(it.isSubscribe)
            message.event == noticeType && message.data.subscribeId == it.id && message.data.messageInfo != null
        } == true
        if (filtered) {
            collector.emit(message)
        }
    }
}
