/*
 * Reads a subscription of the shared event channel until it closes or the caller is cancelled,
 * handing each non-null payload to block as T. When tags are given, only messages with a listed
 * tag are passed on.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consume

/**
 * 订阅事件通道：负载非空，且未指定标签或标签匹配时回调 [block]
 */
class ReceiveEventCollector<T : Any>(
    private vararg val tags: String,
    private val block: suspend CoroutineScope.(event: T) -> Unit
) {
    
    /**
     * block runs inline, so a slow block delays the next event; consume cancels the subscription
     * however the loop ends.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(scope: CoroutineScope) {
        EventChannel.channel.openSubscription().consume {
            for (event in this) {
                event.payload?.let {
                    // With no tags every payload passes; otherwise a null tag never matches.
                    if (tags.isEmpty()) block.invoke(scope, it as T)
                    else if (tags.contains(event.tag)) block.invoke(scope, it as T)
                }
            }
        }
    }
}
