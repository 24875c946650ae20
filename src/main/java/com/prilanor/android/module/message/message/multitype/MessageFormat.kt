/*
 * Wraps a MessageInfo to produce the time labels and content text for the message detail and
 * conversation list screens, and subclasses per message kind override the content. Both time
 * labels parse createdAt from ISO into milliseconds and take the first matching range: today,
 * yesterday, within 7 days, same year, otherwise full date. The detail label always appends HH:mm,
 * while the list label shows the time only for today. Link caches its converted text in transient
 * fields, so after deserialization these are null and are rebuilt on the next call.
 */
package com.prilanor.android.module.message.message.multitype

import app.util.TimeFormatter
import com.prilanor.android.common.common.helper.UrlFormatParser
import com.prilanor.android.module.message.model.MessageInfo
import message.DateUtils
import java.io.Serializable

/**
 * Serializable, so the wrapper and its computed messageTime can be stored and restored together
 * with the message.
 */
sealed class MessageFormat constructor(val message: MessageInfo) : Serializable {
    /**
     * 消息详情页的消息时间
     */
    val messageTime = if (message.createdAt.isNullOrEmpty()) {
        ""
    } else {
        // Computed once at construction, so a label such as today's HH:mm is not refreshed when
        // the date changes. getConversationTime recomputes on every call.
        val date = TimeFormatter.parseIsoToMillis(message.createdAt!!)
        // Order matters: a date that passes isToday never reaches the later checks, and only dates
        // that fail all four get the year.
        when {
            DateUtils.isToday(date) -> DateUtils.formatTime(date, "HH:mm")
            DateUtils.isYesterday(date) -> "昨天 " + DateUtils.formatTime(date, "HH:mm")
            DateUtils.isWithinDays(date, 7) -> "${DateUtils.getWeekDay(date)} ${
                DateUtils.formatTime(
                    date,
                    "HH:mm"
                )
            }"
            DateUtils.isSameYear(date) -> DateUtils.formatTime(date, "M月d日 HH:mm")
            else -> DateUtils.formatTime(date, "yyyy年M月d日 HH:mm")
        }
    }

    /**
     * 消息列表页的消息时间
     */
    fun getConversationTime(): String {
        return if (message.createdAt.isNullOrEmpty()) {
            ""
        } else {
            val date = TimeFormatter.parseIsoToMillis(message.createdAt!!)
            when {
                DateUtils.isToday(date) -> DateUtils.formatTime(date, "HH:mm")
                // Unlike the detail label, yesterday shows no clock time here.
                DateUtils.isYesterday(date) -> "昨天"
                DateUtils.isWithinDays(date, 7) -> DateUtils.getWeekDay(date)
                DateUtils.isSameYear(date) -> DateUtils.formatTime(date, "M月d日")
                else -> DateUtils.formatTime(date, "yyyy年M月d日")
            }
        }
    }

    /**
     * 消息详情页的消息内容
     */
    open fun getMessageContent(): CharSequence {
        // Null content gives an empty string.
        return message.content ?: ""
    }

    /**
     * 消息列表页的消息内容
     */
    open fun getConversationContent(): CharSequence {
        return message.content ?: ""
    }

    /**
     * Text uses the raw content for both screens.
     */
    class Text(message: MessageInfo) : MessageFormat(message)
    class Link(message: MessageInfo) : MessageFormat(message) {

        /**
         * Transient fields are skipped by Java serialization, so a deserialized Link starts with
         * an empty cache.
         */
        @Transient
        private var conversationContentCache: CharSequence? = null

        @Transient
        private var messageContentCache: CharSequence? = null

        override fun getConversationContent(): CharSequence {
            // An empty cached result counts as a miss, so a conversion that yields empty text runs
            // again on every call.
            if (conversationContentCache != null && conversationContentCache?.isNotEmpty() == true) {
                return conversationContentCache ?: ""
            }
            // The list shows plain text, while the detail page below uses clickable text built
            // from the same content.
            conversationContentCache = UrlFormatParser.toPlainText(message.content)
            return conversationContentCache ?: ""
        }

        override fun getMessageContent(): CharSequence {
            if (messageContentCache != null && messageContentCache?.isNotEmpty() == true) {
                return messageContentCache ?: ""
            }

            messageContentCache = UrlFormatParser.toClickableText(message.content)
            return messageContentCache ?: ""
        }

    }

    class Video(message: MessageInfo) : MessageFormat(message) {
        override fun getConversationContent(): CharSequence {
            // A missing or empty title falls back to "[视频]". The detail content keeps the base raw
            // content.
            return (message.videoInfo?.title?.let { if (it.isNotEmpty()) it else null } ?: "[视频]")
        }
    }

    class NotSupport(message: MessageInfo) : MessageFormat(message) {

        override fun getMessageContent(): CharSequence {
            // Both screens show the same fixed upgrade prompt and ignore the message content.
            return "版本不支持该消息，请先升级版本"
        }

        override fun getConversationContent(): CharSequence {
            return "版本不支持该消息，请先升级版本"
        }
    }
}
