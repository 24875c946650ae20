package com.prilanor.android.module.message.conversation

import java.io.Serializable

/**
 * 消息流的开启来源
 */
sealed class StartSource : Serializable {

    /**
     * 从订阅按钮订阅成功进入的
     */
    object SubscribeSucceed : StartSource()

    /**
     * 常规来源
     */
    object Normal : StartSource()
}
