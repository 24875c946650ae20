/*
 * Turns each socket event into a new MessageInfo for the downstream collector, copying the listed
 * fields and attaching the current subscription from the provider.
 */
package com.prilanor.android.module.message

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.message.model.VideoInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class NewMessageMapCollector(private val collector: FlowCollector<MessageInfo>, private val subscribeInfoProvider: () -> MessageSubscribeInfo?) : FlowCollector<BaseSocketEvent<MessageNoticeData>> {
    override suspend fun emit(value: BaseSocketEvent<MessageNoticeData>) {
        // The !! depends on an earlier stage having dropped events whose messageInfo is null; any
        // such event that gets here throws.
        val messageInfo = value.data.messageInfo!!
        val videoInfo = messageInfo.videoInfo
        // A fresh object is built instead of passing on the incoming one. videoInfo is rebuilt
        // from its six fields and stays null when absent.
        val newMessageInfo = MessageInfo(
                id = messageInfo.id, type = messageInfo.type,
                content = messageInfo.content, videoInfo = videoInfo?.let { VideoInfo(it.title, it.fileUrl, it.videoCoverUrl, it.width, it.height, it.duration) },
                imageUrl = messageInfo.imageUrl, createdAt = messageInfo.createdAt,
                source = messageInfo.source, sourceId = messageInfo.sourceId
        )
        newMessageInfo.subscribeInfo = subscribeInfoProvider()
        collector.emit(newMessageInfo)
    }
}
