/*
 * Sends one EventMessage of event and tag on the shared channel; the event collectors skip a null
 * event.
 */
package com.prilanor.android.module.graphic.channel

import foundation.common.android.runtime.flow.event.EventChannel
import foundation.common.android.runtime.flow.event.EventMessage

class SendEventCoroutine(private val event: Any?, private val tag: String?) {
    suspend fun send() {
        EventChannel.channel.send(EventMessage(event, tag))
    }
}
