/*
 * Serializable model of one image or video item: file, cover and thumbnail URLs, duration, mute
 * flag and source, with the type and source strings it expects kept as companion constants.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class Figure(

    /**
     * 封面url
     */
    var cover : String? = null,

    /**
     * 时长
     */
    val duration: Float = 0f,

    /**
     * image/video
     */
    val type: String? = null,

    /**
     * 文件url
     */
    var url: String? = null,

    /**
     * 是否静音
     */
    var videoMute: Boolean = true,

    var thumbUrl: String? = null,

    /**
     * 资料来源, material/network
     */
    var source: String? = null
) : Serializable {

    // 使用对象自身的哈希值，不随可变字段变化
    override fun hashCode(): Int {
        // Identity hash from Any, so it stays fixed when var fields change.
        return super.hashCode()
    }

    companion object {

        const val VIDEO_TYPE = "video"

        const val IMAGE_TYPE = "image"

        const val SOURCE_MATERIAL = "material"

        const val SOURCE_NETWORK = "network"
    }
}
