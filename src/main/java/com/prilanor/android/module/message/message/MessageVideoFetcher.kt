/*
 * Supplies subscription messages to the video stream. Pages are fetched from the repository by sid
 * for the fixed subscribe info, with a missing sid or message list turned into empty values. The
 * list is declared reverse ordered, so entities are built from the reversed list.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.message.data.MessageRepository
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.model.MessageListResult
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import module.message.subscribe.isVideoMessage

/**
 * 视频页拉取消息实现 [VideoStreamRepository]
 */
class MessageVideoFetcher(
    val subscribeInfo: MessageSubscribeInfo,
    val repository: MessageRepository
) : VideoStreamRepository<MessageInfo> {

    override fun isReverseOrder(): Boolean = true

    override suspend fun toEntities(list: List<MessageInfo>) =
        toVideoStreamEntities(list.reversed())

    override suspend fun loadPage(
        page: String,
        size: Int
    ): Pair<String, List<MessageInfo>> {
        val pageResult = repository.getMessageListResult(page, size, subscribeInfo) ?: MessageListResult()
        return (pageResult.sid ?: "") to (pageResult.messages.orEmpty())
    }

    override suspend fun resolveKey(
        sid: String,
        list: List<MessageInfo>
    ): String {
        // The sid is returned only when some message is a video message with non-null videoInfo; a
        // page without one gives an empty key.
        val empty = list.firstOrNull {
            isVideoMessage(it) && it.videoInfo != null
        } == null
        return if (empty) "" else sid
    }
}
