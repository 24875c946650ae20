/*
 * Turns message lists into video stream entities and opens the video stream page on a chosen
 * message. openVideoStream reverses the list, keeps video messages that carry videoInfo, finds the
 * tapped message's index among them, and hands the converted entities and the repository to the
 * stream opener. toVideoStreamEntities filters again and maps each message through
 * toVideoStreamEntity, which copies the video fields and attaches a subscribe click delegate or a
 * live clip payload depending on the message type.
 */
package com.prilanor.android.module.message.message

import androidx.lifecycle.LifecycleOwner
import com.prilanor.android.module.api.videostream.FromType
import com.prilanor.android.module.api.videostream.LiveSubscribeMessage
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.message.model.MessageInfo
import module.message.subscribe.isVideoMessage

/**
 * 打开视频流功能、生成视频流实体的转换等消息相关的工具方法
 */

fun filterVideoMessages(list: List<MessageInfo>): List<MessageInfo> {
    // A message is kept only when isVideoMessage accepts it and videoInfo is present, so every
    // later conversion has video data to read.
    return list.filter { isVideoMessage(it) && it.videoInfo != null }
}

fun openVideoStream(
    streamCompat: VideoStreamCompat,
    owner: LifecycleOwner,
    currentSid: String,
    message: MessageInfo,
    list: List<MessageInfo>,
    repository: VideoStreamRepository<MessageInfo>
) {
    // 筛选出视频、生成目标实体、寻找最初的position，并打开视频流页面。
    val videoEntities = list.reversed().run {
        // Reversing first makes the entity order the reverse of the input: messages [A, B, C] give
        // entities C, B, A.
        filterVideoMessages(this)
    }
    // This is -1 when the message is not among the filtered videos, and -1 is passed on unchanged.
    val position = videoEntities.indexOfFirst {
        it.id == message.id
    }
    // The list is already filtered, so toVideoStreamEntities keeps every item and position still
    // indexes the entities correctly.
    streamCompat.open(
        owner,
        currentSid,
        FromType.Subscriber,
        position,
        toVideoStreamEntities(videoEntities),
        repository
    )
}

/**
 * 将消息中的视频数据转换成视频流中的实体，建立两者关联
 * @return VideoStreamEntity
 */
fun toVideoStreamEntity(
    message: MessageInfo
): VideoStreamEntity {
    // Only "videoClip" sources give the entity an id; every other source ends up with an empty id.
    val sourceId =
        if (message.source == "videoClip") message.sourceId else null
    // Live cut types get no delegate and skip the subscribeInfo check. Any other type throws
    // IllegalArgumentException when subscribeInfo is null. Subscribed users get null, and only an
    // unsubscribed "experienceVideo" gets a delegate.
    val subscribedDelegate =
        if ((message.type == "liveMixCut" || message.type == "liveOriginalCut")
            || requireNotNull(message.subscribeInfo) { "缺少订阅号信息" }.isSubscribe
        ) null else {
            if (message.type != "experienceVideo")
                null
            else
                SubscribeClickDelegate(message.subscribeInfo?.id ?: "")
        }
    // Missing video fields fall back to an empty string or 0.
    val entity = VideoStreamEntity(
        coverUrl = message.videoInfo?.videoCoverUrl ?: "",
        // 播放
        videoUrl = message.videoInfo?.fileUrl ?: "",
        width = message.videoInfo?.width ?: 0,
        height = message.videoInfo?.height ?: 0,
        // 视频标题
        title = message.videoInfo?.title ?: "",
        id = sourceId ?: "",
        // 通知代理类
        clickDelegate = subscribedDelegate
    )
    if (message.type == "liveMixCut" || message.type == "liveOriginalCut") {
        // For "liveOriginalCut" the message's own id is the original cut id. The subscribe id
        // falls back from subscribeInfo to subscribeId, then to an empty string.
        entity.messageInfo = LiveSubscribeMessage(
            subscribeId = message.subscribeInfo?.id ?: message.subscribeId ?: "",
            isMixCutVideo = message.type == "liveMixCut",
            goodsInfo = message.goodsInfo,
            videoSliceId = message.videoSliceId,
            originalCutId = if (message.type == "liveMixCut") message.originalCutId else message.id,
            mixCutId = message.mixCutId,
            isVideoDeleted = message.isVideoDeleted
        )
    }
    return entity
}

fun toVideoStreamEntities(list: List<MessageInfo>): List<VideoStreamEntity> {
    return filterVideoMessages(list).map { message -> toVideoStreamEntity(message) }
}
