/*
 * Wraps a MessageInfo as a serializable, view-typed message with display text and time labels for
 * chat and conversation screens. Each subclass fixes its viewType from the companion constants and
 * may override content and formatContent, while the base returns the raw content or an empty
 * string. Time labels are built from createdAt with TimeParser and TimeFormatter, and the older
 * the message is, the coarser the form chosen.
 */
package com.prilanor.android.module.message.conversation.adapter

import com.prilanor.android.common.common.helper.UrlFormatParser
import com.prilanor.android.module.message.model.MessageInfo
import time.TimeParser
import java.io.Serializable

sealed class MessageConvert(
    val viewType: Int,
    val info: MessageInfo
) : Serializable {

    /**
     * Computed once at construction and stored, so the label reflects the day the object was made;
     * every branch keeps the clock time, for example a message from this year outside the
     * seven-day branch gets the M月d日 HH:mm pattern.
     */
    val messageTime: String = run {
        val raw = info.createdAt
        if (raw.isNullOrEmpty()) {
            ""
        } else {
            val ts = TimeParser.parse(raw)
            when {
                TimeFormatter.isToday(ts) -> TimeFormatter.format(ts, "HH:mm")
                TimeFormatter.isYesterday(ts) -> "昨天 ${TimeFormatter.format(ts, "HH:mm")}"
                TimeFormatter.isWithinDays(ts, 7) -> "${TimeFormatter.weekdayName(ts)} ${TimeFormatter.format(ts, "HH:mm")}"
                TimeFormatter.isThisYear(ts) -> TimeFormatter.format(ts, "M月d日 HH:mm")
                else -> TimeFormatter.format(ts, "yyyy年M月d日 HH:mm")
            }
        }
    }

    /**
     * Unlike messageTime, this getter is evaluated again on every access and drops the clock time
     * beyond today, giving only a day label, weekday or date.
     */
    val conversationTime: String
        get() {
            val raw = info.createdAt
            return if (raw.isNullOrEmpty()) {
                ""
            } else {
                val ts = TimeParser.parse(raw)
                when {
                    TimeFormatter.isToday(ts) -> TimeFormatter.format(ts, "HH:mm")
                    TimeFormatter.isYesterday(ts) -> "昨天"
                    TimeFormatter.isWithinDays(ts, 7) -> TimeFormatter.weekdayName(ts)
                    TimeFormatter.isThisYear(ts) -> TimeFormatter.format(ts, "M月d日")
                    else -> TimeFormatter.format(ts, "yyyy年M月d日")
                }
            }
        }

    open val content: CharSequence
        get() = info.content ?: ""

    open val formatContent: CharSequence
        get() = info.content ?: ""

    class Text(info: MessageInfo) : MessageConvert(TEXT_TYPE, info)

    class Link(info: MessageInfo) : MessageConvert(LINK_TYPE, info) {

        /**
         * Transient, so the parsed text is not serialized and is rebuilt on first access after
         * deserialization.
         */
        @Transient
        private var contentCache: CharSequence? = null

        override val content: CharSequence
            get() {
                // An empty cached value counts as a miss, so content whose parse yields empty text
                // is parsed again on every access.
                contentCache?.let {
                    if (it.isNotEmpty()) return it
                }
                return UrlFormatParser.parse(info.content).also {
                    contentCache = it
                }
            }

        @Transient
        private var formatContentCache: CharSequence? = null

        override val formatContent: CharSequence
            get() {
                // Same caching rule as content, kept in a separate field because format and parse
                // produce different texts.
                formatContentCache?.let {
                    if (it.isNotEmpty()) return it
                }
                return UrlFormatParser.format(info.content).also {
                    formatContentCache = it
                }
            }
    }

    class Video(info: MessageInfo) : MessageConvert(VIDEO_TYPE, info) {

        /**
         * Falls back to the fixed video label when the video info or its title is missing or
         * empty.
         */
        override val formatContent: CharSequence
            get() = info.videoInfo?.title.takeIf { !it.isNullOrEmpty() } ?: "[视频]"
    }

    class NotSupport(info: MessageInfo) : MessageConvert(NOT_SUPPORT_TYPE, info) {

        // "Version not support"
        override val content: CharSequence
            get() = "版本不支持该消息，请先升级版本"

        override val formatContent: CharSequence
            get() = "版本不支持该消息，请先升级版本"
    }

    companion object {
        /**
         * viewType values passed by the subclasses; 0 marks messages this client cannot show.
         */
        const val NOT_SUPPORT_TYPE = 0

        const val TEXT_TYPE = 1

        const val LINK_TYPE = 2

        const val VIDEO_TYPE = 3
    }
}
