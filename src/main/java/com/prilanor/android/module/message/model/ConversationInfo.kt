/*
 * Serializable conversation summary with its latest MessageInfo; unread count defaults to 0,
 * disturbSwitch to false, and all other fields to null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class ConversationInfo(
    val id: String? = null,
    val subscribeId: String? = null,
    val name: String? = null,
    val logoUrl: String? = null,
    val latestMessage: MessageInfo? = null,
    val unReadMessageCount: Int = 0,
    val disturbSwitch: Boolean = false,
    val updatedAt: String? = null,
) : Serializable
