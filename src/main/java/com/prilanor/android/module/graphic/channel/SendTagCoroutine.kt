/*
 * Sends an EventMessage with a new TagPayload and the given tag; the tag collectors drop it when
 * tag is null or not listed.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.EventMessage
import foundation.common.android.runtime.flow.event.TagPayload

class SendTagCoroutine(private val tag: String?) {
    suspend fun send() {
        EventChannel.channel.send(EventMessage(TagPayload(), tag))
    }
}
