/*
 * Wraps the message API calls for subscriptions: each method rejects an empty subscribe id before
 * any request and reshapes the result afterward. The companion object is itself a default-built
 * repository, so callers can use the class name as a shared instance. The methods are open, so
 * subclasses can replace them.
 */
package com.prilanor.android.module.message

import com.prilanor.android.module.message.model.MessageListResult
import com.prilanor.android.module.message.model.SubscribeDetail
import provider.ApiProvider

open class MessageRepository(val api: MessageApi = ApiProvider.create(MessageApi::class.java, null)) {

    companion object : MessageRepository()

    /**
     * Fetches the page and, when reversed is true, swaps in a reversed copy of the messages. Every
     * message then gets the result's subscribeInfo, so each item carries it on its own. A null
     * message list skips both steps.
     */
    open suspend fun getMessageList(subscribeId: String, channelId: String?, page: Int, reversed: Boolean = false): MessageListResult {
        checkSubscribeId(subscribeId)
        var result = api.getMessageList(subscribeId, channelId, page)
        if (reversed) {
            result = result.copy(messages = result.messages?.reversed())
        }
        result.messages?.forEach {
            it.subscribeInfo = result.subscribeInfo
        }
        return result
    }

    /**
     * Returns only the response's data field, after the id check.
     */
    open suspend fun getSubscribeMenuList(subscribeId: String) = run {
        checkSubscribeId(subscribeId)
        api.getSubscribeMenuList(subscribeId).data
    }

    /**
     * 订阅
     */
    open suspend fun addSubscribeChannel(subscribeDetail: SubscribeDetail): SubscribeDetail {
        val subscribeId = subscribeDetail.id.orEmpty()
        val channelId = subscribeDetail.channel?.id.orEmpty()
        require(subscribeId.isNotEmpty()) { "subscribeId为空" }
        require(channelId.isNotEmpty()) { "channelId为空" }
        // The request runs before the local record is touched, so if it throws, no updated copy is
        // made.
        api.addSubscribeChannel(subscribeId, channelId)
        // 更新订阅列表详情数据，已添加关联频道id
        val recordInfo = subscribeDetail.recordInfo
        val recordChannelIds = recordInfo?.subscribeChannelIds
        // A null id list, or one already holding channelId, returns the input object
        // unchanged; otherwise a copy gets channelId appended.
        val newSubscribeDetail = if (recordChannelIds == null || recordChannelIds.contains(channelId)) {
            subscribeDetail
        } else {
            // The !! holds here because recordChannelIds was read from recordInfo. For example,
            // ids [a] and channel b give a new SubscribeDetail with ids [a, b].
            subscribeDetail.copy(recordInfo = recordInfo!!.copy(subscribeChannelIds = recordChannelIds.toMutableList().apply { add(channelId) }))
        }
        return newSubscribeDetail
    }

    /**
     * Throws IllegalArgumentException for an empty id.
     */
    fun checkSubscribeId(subscribeId: String) {
        require(subscribeId.isNotEmpty()) { "subscribeId为空" }
    }
}
