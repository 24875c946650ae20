/*
 * Serializable launch-source markers that MessageListActivity reads from its intent extras.
 */
package com.prilanor.android.module.message.activity

import java.io.Serializable

/**
 * 启动来源
 */
sealed class StartSource : Serializable {
    object Normal : StartSource()
    object SubscribeSucceed : StartSource()
}
