/*
 * Maps a stream of socket notices into MessageInfo values by collecting the source through a
 * NewMessageInfoMapCollector wrapped around the downstream collector.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewMessageInfoMapFlow(
    private val sourceFlow: Flow<BaseSocketEvent<MessageNoticeData>>,
    private val subscribeInfoProvider: () -> MessageSubscribeInfo?,
) : Flow<MessageInfo> {
    override suspend fun collect(collector: FlowCollector<MessageInfo>) {
        // Each call to collect subscribes to the source afresh, and the mapping runs in the
        // caller's coroutine.
        sourceFlow.collect(
            NewMessageInfoMapCollector(
                collector = collector,
                subscribeInfoProvider = subscribeInfoProvider
            )
        )
    }
}
