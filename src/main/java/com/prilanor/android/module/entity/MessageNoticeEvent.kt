/*
 * Serializable payload carrying a subscribe id and a message entity, both null by default.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MessageNoticeEvent(
    val subscribeId: String? = null,
    val messageInfo: MessageEntity? = null
) : Serializable {
    companion object {
        /**
         * Event type key for this payload, distinct from the read event's key.
         */
        const val EVENT_TYPE = "subscribe.new.notice"
    }
}
