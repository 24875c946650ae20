package com.prilanor.android.module.message.message

import app.util.TimeFormatter
import com.prilanor.android.module.message.model.MessageInfo

/**
 * Which messages of the list show their time: a message shows it when more than five minutes
 * passed since the last one that did (messages taken oldest first).
 */
class MessageFilterState {

    private var lastCreatedAt = 0L

    fun filter(info: MessageInfo): MessageInfo {
        // A null or empty createdAt counts as 0, which never exceeds the gap and so stays hidden.
        val current = info.createdAt?.takeIf { it.isNotEmpty() }?.let { TimeFormatter.parseIsoToMillis(it) } ?: 0L
        val visible = current - lastCreatedAt > 5 * 60 * 1000
        if (visible) lastCreatedAt = current
        return info.copy(createdTimeVisible = visible)
    }
}
