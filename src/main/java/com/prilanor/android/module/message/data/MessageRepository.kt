/*
 * Wraps the message API to load one subscription's message page and its menu entries, and rejects
 * an empty subscription id before any request is sent.
 */
package com.prilanor.android.module.message.data

import app.api.ApiFactory
import com.prilanor.android.module.message.model.MessageListResult
import com.prilanor.android.module.message.model.MessageSubscribeInfo
import com.prilanor.android.module.message.model.SubscribeMenu

open class MessageRepository(
    val messageApi: MessageApi = ApiFactory.createApi(MessageApi::class.java, null)
) {
    open suspend fun getMessageListResult(
        startCursor: String?,
        pageSize: Int,
        subscribeInfo: MessageSubscribeInfo
    ): MessageListResult? {
        val id = subscribeInfo.id.orEmpty()
        if (id.isEmpty()) throw IllegalArgumentException("subscribeId为空")
        // A null start cursor is sent as an empty string. A null API response gives null rather
        // than an empty result.
        return messageApi.getMessageList(id, startCursor.orEmpty(), pageSize)?.let { result ->
            //给每条消息实例分配新的 subscribeInfo
            val newSubscribeInfo = result.subscribeInfo ?: subscribeInfo
            val newMessages = result.messages
                ?.map { messageInfo ->
                    messageInfo.copy(subscribeInfo = newSubscribeInfo)
                }
            result.copy(messages = newMessages)
        }
    }

    open suspend fun getSubscribeMenuList(subscribeId: String): List<SubscribeMenu?>? {
        if (subscribeId.isEmpty()) throw IllegalArgumentException("subscribeId为空")
        // Returns null when the response or its data is null.
        return messageApi.getSubscribeMenuList(subscribeId)?.data
    }

    // Shared instance using the default API
    companion object : MessageRepository()

}
