/*
 * Carries one video stream item as a Serializable data class. Width and height have no defaults,
 * so every caller must pass them. The transient click delegate is not serialized and comes back
 * null after deserialization.
 */
package com.prilanor.android.module.api.videostream

import com.prilanor.android.module.entity.MThemeInfo
import java.io.Serializable
import kotlin.jvm.Transient

data class VideoStreamEntity(
    val coverUrl: String = "",
    val previewCoverUrl: String = "",
    var videoUrl: String = "",
    val width: Int,
    val height: Int,
    val title: String = "",
    val id: String = "",
    //视频模板信息
    var templateInfo: MThemeInfo? = null,
    // 是否可编辑
    var editable: Boolean = true,
    // 是否纯视频
    val pureVideo: Boolean = false,
    @Transient val clickDelegate: ClickDelegate? = null
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = -38
    }

    /**
     * Declared in the body rather than the constructor, so equals, hashCode, copy and toString
     * ignore it.
     */
    var messageInfo: LiveSubscribeMessage? = null
}
