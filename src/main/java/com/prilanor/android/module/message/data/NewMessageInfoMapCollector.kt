/*
 * Converts each incoming socket notice into the app's MessageInfo model, field by field, and
 * passes it on to a downstream collector. The subscription info is read from the provider on every
 * emit, not fixed at construction, so each message gets whatever subscription is current when its
 * event arrives.
 */
package com.prilanor.android.module.message.data

import com.prilanor.android.module.entity.MessageNoticeData
import com.prilanor.android.module.message.model.LiveSubscribeGoodsInfo
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.message.model.VideoInfo
import com.prilanor.android.module.websocket.BaseSocketEvent
import kotlinx.coroutines.flow.FlowCollector

class NewMessageInfoMapCollector(
    private val collector: FlowCollector<MessageInfo>,
    private val subscribeInfoProvider: () -> MessageSubscribeInfo?,
) : FlowCollector<BaseSocketEvent<MessageNoticeData>> {
    override suspend fun emit(value: BaseSocketEvent<MessageNoticeData>) {
        // This may be null, and the message is then forwarded with no subscription info.
        val subscribeInfo = subscribeInfoProvider()
        // messageInfo must be non-null or this throws NullPointerException.
        // NewMessageNoticeFilterCollector only passes on events where it is present.
        value.data.messageInfo!!.run {
            MessageInfo(
                id = id,
                type = type,
                content = content,
                videoInfo = videoInfo?.run {
                    VideoInfo(
                        title = title,
                        fileUrl = fileUrl,
                        videoCoverUrl = videoCoverUrl,
                        width = width,
                        height = height,
                        duration = duration
                    )
                },
                imageUrl = imageUrl,
                createdAt = createdAt,
                source = source,
                sourceId = sourceId,
                videoSliceId = videoSliceId,
                originalCutId = originalCutId,
                mixCutId = mixCutId,
                videoDeleted = isVideoDeleted,
                goodsInfo = goodsInfo?.map { g ->
                    LiveSubscribeGoodsInfo(
                        platform = g.platform,
                        goodsName = g.name,
                        link = g.link,
                        tags = g.tags
                    )
                },
                subscribeInfo = subscribeInfo,
            )
        }.let { messageInfo ->
            collector.emit(messageInfo)
        }
    }
}
