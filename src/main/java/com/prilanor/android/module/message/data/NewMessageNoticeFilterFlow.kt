/*
 * Keeps only the socket notices meant for the current subscription by collecting the source
 * through a NewMessageNoticeFilterCollector.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewMessageNoticeFilterFlow(
    private val sourceFlow: Flow<BaseSocketEvent<MessageNoticeData>>,
    private val subscribeInfoProvider: () -> MessageSubscribeInfo?,
) : Flow<BaseSocketEvent<MessageNoticeData>> {

    override suspend fun collect(collector: FlowCollector<BaseSocketEvent<MessageNoticeData>>) {
        // The provider is handed on rather than called here, so filtering uses the subscription
        // that is current at each event.
        sourceFlow.collect(
            NewMessageNoticeFilterCollector(
                collector = collector,
                subscribeInfoProvider = subscribeInfoProvider
            )
        )
    }
}
