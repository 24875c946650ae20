/*
 * Same delivery rule as ReceiveEventCollector, written with consumeEach, which also cancels the
 * subscription when the loop ends or throws.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * 订阅事件通道：负载非空，且未指定标签或标签匹配时回调 [block]
 */
class ReceiveEventHandlerCollector<T : Any>(
    private vararg val tags: String,
    private val block: suspend CoroutineScope.(event: T) -> Unit
) {
    /**
     * T is erased, so this cast is unchecked and a payload of another type fails only where block
     * uses it as T.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun collect(scope: CoroutineScope) {
        EventChannel.channel.openSubscription().consumeEach { msg ->
            msg.payload?.let {
                // Example: tags ("a") with a message tagged "b" or null delivers nothing.
                if (tags.isEmpty()) block.invoke(scope, it as T)
                else if (tags.contains(msg.tag)) block.invoke(scope, it as T)
            }
        }
    }
}
