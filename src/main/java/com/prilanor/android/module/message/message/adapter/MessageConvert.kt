/*
 * Wraps a MessageInfo in a sealed set of display variants, each with a fixed viewType and its own
 * way to build the shown text. content and formatContent default to the raw message content, and
 * NotSupport, Link and Video override them. messageTime is worked out once at construction, while
 * conversationTime is recomputed on every read; both pick a label by how recent createdAt is.
 */
package com.prilanor.android.module.message.message.adapter

import com.prilanor.android.common.common.helper.UrlFormatParser
import com.prilanor.android.module.message.model.MessageInfo
import datetime.TimeParser
import java.io.Serializable

sealed class MessageConvert(val viewType: Int, val info: MessageInfo) : Serializable {

    open val content: CharSequence
        get() = info.content ?: ""

    open val formatContent: CharSequence
        get() = info.content ?: ""

    /**
     * 消息流时间
     */
    val messageTime: String

    /**
     * Computed once here, so the label keeps the day it had when this wrapper was built. A null or
     * empty createdAt gives an empty label.
     */
    init {
        val createdAt = info.createdAt
        messageTime = if (createdAt.isNullOrEmpty()) {
            ""
        } else {
            val d = TimeParser.parse(createdAt)
            // 消息流时间显示规则
            // - 当天：19:35
            // - 昨天：昨天 19:35
            // - 1周内：周二 19:24
            // - 1周外：1月2日 10:56
            // - 不同年份：2023年10月5日 19:35
            when {
                // The branches are tested top to bottom and the first match wins, so this order
                // decides the label for a time that passes several checks.
                d.isToday() -> d.format(pattern = "HH:mm")
                d.isYesterday() -> "昨天 ${d.format("HH:mm")}"
                d.isWithinDays(7) -> "${d.weekdayName()} ${d.format("HH:mm")}"
                d.isThisYear() -> d.format("M月d日 HH:mm")
                else -> d.format("yyyy年M月d日 HH:mm")
            }
        }
    }

    /**
     * 对话流时间
     */
    val conversationTime: String
        get() {
            // Unlike messageTime, this getter parses createdAt again on each read.
            return if (this.info.createdAt.isNullOrEmpty()) {
                ""
            } else {
                val d = TimeParser.parse(this.info.createdAt)
                // 对话流时间显示规则
                // - 当天：19:35
                // - 昨天：昨天
                // - 1周内：周二
                // - 1周外：1月2日
                // - 不同年份：2023年10月5日
                when {
                    d.isToday() -> d.format(pattern = "HH:mm")
                    d.isYesterday() -> "昨天"
                    d.isWithinDays(7) -> d.weekdayName()
                    d.isThisYear() -> d.format("M月d日")
                    else -> d.format("yyyy年M月d日")
                }
            }
        }

    companion object {
        /**
         * Each subclass passes one of these to the constructor as its viewType.
         */
        const val NOT_SUPPORT_TYPE = 0
        const val TEXT_TYPE = 1
        const val LINK_TYPE = 2
        const val VIDEO_TYPE = 3
    }

    class NotSupport(info: MessageInfo) : MessageConvert(NOT_SUPPORT_TYPE, info) {

        /**
         * Both texts are replaced by a fixed prompt asking the user to upgrade, whatever the
         * message holds.
         */
        override val content: CharSequence
            get() = "版本不支持该消息，请先升级版本"

        override val formatContent: CharSequence
            get() = "版本不支持该消息，请先升级版本"
    }

    class Text(info: MessageInfo) : MessageConvert(TEXT_TYPE, info)

    class Link(info: MessageInfo) : MessageConvert(LINK_TYPE, info) {

        /**
         * Marked transient so the caches are not serialized; after deserialization they start null
         * and are rebuilt on first read.
         */
        @Transient
        private var contentCache: CharSequence? = null

        @Transient
        private var formatContentCache: CharSequence? = null

        override val content: CharSequence
            get() {
                val cache = contentCache
                // Only a non-empty cache is reused, so an empty parse result is computed again on
                // every read.
                return if (!cache.isNullOrEmpty()) {
                    cache
                } else {
                    UrlFormatParser.parse(info.content).also {
                        contentCache = it
                    }
                }
            }

        override val formatContent: CharSequence
            get() {
                val cache = formatContentCache
                return if (!cache.isNullOrEmpty()) {
                    cache
                } else {
                    UrlFormatParser.format(info.content).also {
                        formatContentCache = it
                    }
                }
            }

    }

    class Video(info: MessageInfo) : MessageConvert(VIDEO_TYPE, info) {

        /**
         * Falls back to the placeholder when the title is null or empty; content still comes from
         * the base class.
         */
        override val formatContent: CharSequence
            get() = info.videoInfo?.title?.takeIf { it.isNotEmpty() } ?: "[视频]"
    }
}
