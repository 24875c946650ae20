/*
 * Listens on the shared event channel for messages whose payload is a TagPayload. It calls block
 * with the tag when the tag is non-blank and listed in tags.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.TagPayload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consume

/**
 * 订阅标签消息：标签非空白且在 [tags] 中时回调 [block]
 */
class ReceiveTagCollector(
    private vararg val tags: String,
    private val block: suspend CoroutineScope.(tag: String) -> Unit
) {
    suspend fun collect(scope: CoroutineScope) {
        EventChannel.channel.openSubscription().consume {
            for (event in this) {
                // Any other payload is skipped, even when its tag matches.
                if (event.payload !is TagPayload) continue
                // Null and blank tags such as " " are dropped, and an empty tags list matches
                // nothing.
                event.tag?.let { tag ->
                    if (tag.isBlank()) return@let
                    if (tags.contains(tag)) {
                        // block runs inline, so the next message waits until it returns.
                        block.invoke(scope, tag)
                    }
                }
            }
        }
    }
}
