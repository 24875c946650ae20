/*
 * Serializable payload marking messages read; by default it means all read, with no subscribe id.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MessageReadEvent(
    val isAllRead: Boolean = true,
    val subscribeId: String? = null
) : Serializable {
    companion object {
        /**
         * Event type key, distinct from the new-notice key.
         */
        const val EVENT_TYPE = "subscribe.read.notice"
    }
}
