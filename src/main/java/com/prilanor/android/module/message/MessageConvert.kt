/*
 * Wraps a MessageInfo in a type-specific subclass that pairs one view-type constant with the text
 * used to display it. The constructor is private, so only the nested Text, NotSupport, Link and
 * Video classes can create instances. The base class formats createdAt into relative times and
 * returns the raw content. Subclasses replace content and formatContent as needed.
 */
package com.prilanor.android.module.message

import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.helper.UrlFormatParser
import com.prilanor.android.common.resource.ColorResolver
import com.prilanor.android.module.datetime.formatDate
import com.prilanor.android.module.datetime.isThisYear
import com.prilanor.android.module.datetime.isToday
import com.prilanor.android.module.datetime.isWithinDays
import com.prilanor.android.module.datetime.isYesterday
import com.prilanor.android.module.datetime.toWeekday
import com.prilanor.android.module.message.model.MessageInfo
import toolkit.android.util.toTimeMillis
import java.io.Serializable

/**
 *
 * 消息处理类
 * */
abstract class MessageConvert private constructor(
    val viewType: Int,
    val info: MessageInfo
) : Serializable {

    companion object {
        const val NOT_SUPPORT_TYPE = 0
        const val TEXT_TYPE = 1
        const val LINK_TYPE = 2
        const val VIDEO_TYPE = 3
    }

    /**
     * Recomputed on every read, so "today" is judged at read time. The branch order matters:
     * yesterday is tested before the 7-day window, so it shows "昨天" rather than a weekday. A date
     * earlier in the year shows as e.g. "3月5日". A missing createdAt gives "".
     */
    val conversationTime: String
        get() {
            return if (info.createdAt.isNullOrEmpty()) {
                ""
            } else {
                val date = info.createdAt.toTimeMillis()
                when {
                    date.isToday() -> date.formatDate("HH:mm")
                    date.isYesterday() -> "昨天"
                    date.isWithinDays(7) -> date.toWeekday()
                    date.isThisYear() -> date.formatDate("M月d日")
                    else -> date.formatDate("yyyy年M月d日")
                }
            }
        }

    /**
     * Unlike conversationTime, this is computed once in the constructor and then kept. It
     * therefore reflects the day the object was built. For example, yesterday at 14:30 gives "昨天
     * 14:30".
     */
    val messageTime = if (info.createdAt.isNullOrEmpty()) {
        ""
    } else {
        val date = info.createdAt.toTimeMillis()
        when {
            date.isToday() -> date.formatDate("HH:mm")
            date.isYesterday() -> "昨天 ${date.formatDate("HH:mm")}"
            date.isWithinDays(7) -> "${date.toWeekday()} ${date.formatDate("HH:mm")}"
            date.isThisYear() -> date.formatDate("M月d日 HH:mm")
            else -> date.formatDate("yyyy年M月d日 HH:mm")
        }
    }

    /**
     * By default both properties return the raw content, with null mapped to "". Subclasses split
     * them when the display text and the plain form must differ.
     */
    open val formatContent: CharSequence
        get() = info.content ?: ""

    open val content: CharSequence
        get() = info.content ?: ""

    class Text(info: MessageInfo) : MessageConvert(TEXT_TYPE, info)

    /**
     * Returns a fixed notice for both properties, whatever the message content is.
     */
    class NotSupport(info: MessageInfo) : MessageConvert(NOT_SUPPORT_TYPE, info) {

        override val formatContent: CharSequence
            get() = "版本不支持该消息，请先升级版本"

        override val content: CharSequence
            get() = "版本不支持该消息，请先升级版本"
    }

    class Link(info: MessageInfo) : MessageConvert(LINK_TYPE, info) {

        /**
         * Builds clickable text with links in the blue color and caches it. A null or empty result
         * counts as uncached, so it is rebuilt on every read.
         */
        override val content: CharSequence
            get() = contentCache.takeUnless { it.isNullOrEmpty() } ?: run {
                val result = UrlFormatParser.toClickableText(info.content, ColorResolver.getColor(R.color.blue_0589fe))
                contentCache = result
                result
            }

        /**
         * Same caching rule as content, applied to the plain-text form of the URLs.
         */
        override val formatContent: CharSequence
            get() = formatContentCache.takeUnless { it.isNullOrEmpty() } ?: run {
                val result = UrlFormatParser.toPlainText(info.content)
                formatContentCache = result
                result
            }

        /**
         * Both caches are transient, so they are not serialized. After deserialization they start
         * as null and are rebuilt on the next read.
         */
        @Transient private var contentCache: CharSequence? = null
        @Transient private var formatContentCache: CharSequence? = null
    }

    class Video(info: MessageInfo) : MessageConvert(VIDEO_TYPE, info) {
        /**
         * Uses the video title when it is non-empty and falls back to "[视频]" otherwise. content
         * keeps the base behavior.
         */
        override val formatContent: CharSequence
            get() = info.videoInfo?.title.takeUnless { it.isNullOrEmpty() } ?: "[视频]"
    }
}
