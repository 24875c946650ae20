/*
 * Pairs an optional subscription ID with an optional message, and defines event-name string
 * constants.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 消息通知数据实体类
 */
data class MessageNoticeData(
    val subscribeId: String? = null,
    val messageInfo: MessageEntity? = null
) : Serializable{
    companion object {
        // 事件类型常量
        const val EVENT_NOT_SUBSCRIBED = "subscribe.new.notice.no.red"
        /**
         * Differs from EVENT_NOT_SUBSCRIBED only in its trailing segment.
         */
        const val EVENT_SUBSCRIBED = "subscribe.new.notice"
    }
}
