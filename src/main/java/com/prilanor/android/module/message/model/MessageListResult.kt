/*
 * Serializable result pairing an sid with a message list and subscription info, all defaulting to
 * null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class MessageListResult(
    val sid: String? = null,
    val messages: List<MessageInfo>? = null,
    val subscribeInfo: MessageSubscribeInfo? = null
) : Serializable
