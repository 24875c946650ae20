/*
 * Filters like ReceiveTagCollector but rejects only empty tags. A blank tag such as " " still
 * reaches the contains check and passes if it is listed. The subscription is released in an
 * explicit finally rather than by consume.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.TagPayload
import kotlinx.coroutines.CoroutineScope

/**
 * 订阅标签消息：标签非空且在 [tags] 中时回调 [block]
 */
class ReceiveTagHandlerCollector(
    private vararg val tags: String,
    private val block: suspend CoroutineScope.(tag: String) -> Unit
) {
    
    suspend fun collect(scope: CoroutineScope) {
        val subscription = EventChannel.channel.openSubscription()
        try {
            for (msg in subscription) {
                if (msg.payload !is TagPayload) continue
                
                msg.tag?.let { tag ->
                    if (tag.isEmpty()) return@let
                    // Unlike the event collectors, an empty tags list here matches nothing.
                    if (tags.contains(tag)) {
                        block.invoke(scope, tag)
                    }
                }
            }
        } finally {
            // Releases the subscription whether the loop ends by channel close, cancellation or an
            // exception from block.
            subscription.cancel()
        }
    }
}
