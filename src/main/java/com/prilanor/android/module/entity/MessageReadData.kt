/*
 * Carries a subscription's read status, where isAllRead defaults to true and subscribeId to null.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 消息已读数据实体类
 */
data class MessageReadData(
    val isAllRead: Boolean = true,
    val subscribeId: String? = null
) : Serializable{
    companion object {
        // 事件类型常量
        const val EVENT_TYPE = "subscribe.read.notice"
    }
}
