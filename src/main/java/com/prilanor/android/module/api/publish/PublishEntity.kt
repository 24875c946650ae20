/*
 * Carries a video's cover URLs, video URL, size, description and source Way to the publish screen,
 * plus a free-form extra map.
 */
package com.prilanor.android.module.api.publish

import java.io.Serializable

class PublishEntity(
        val coverUrl: String,
        val previewCoverUrl: String,
        val videoUrl: String,
        val width: Int,
        val height: Int,
        val desc: String,
        val from: Way) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -31
        const val KEY_LIVE_VIDEO_ID = "KEY_LIVE_VIDEO_ID"
    }

    enum class Way {
        /**
         * 直播切片
         */
        LIVE_CUT,
        /**
         * 图文切片
         */
        GRAPHIC_CUT,
        /**
         * 定制视频
         */
        ORDER_VIDEO

    }

    /**
     * The entity is Serializable, so any value stored here must also be serializable or
     * serializing the entity fails.
     */
    val extra = HashMap<String, Any>()

    /**
     * Returns "-1" when no live video id is stored; any stored value is converted with toString().
     */
    fun getLiveVideoId(): String {
        return extra[KEY_LIVE_VIDEO_ID]?.toString() ?: "-1"
    }

    fun setLiveVideoId(id: String) {
        extra[KEY_LIVE_VIDEO_ID] = id
    }
}
