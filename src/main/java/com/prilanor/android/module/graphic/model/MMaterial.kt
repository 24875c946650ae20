/*
 * Describes an image or video asset with its URLs, pixel size, byte size, duration and frame rate.
 * type is the only required field, and the other fields default to empty or zero.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MMaterial(
    val type: String,
    val id: String? = "",
    val name: String? = "",
    val url: String? = "",
    val coverUrl: String? = "",
    val thumbnailUrl: String? = "",
    val size: Long = 0,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Float = 0f,
    val fps: Int = 0,
):Serializable {

    companion object {
        const val TYPE_IMAGE = "image"
        const val TYPE_VIDEO = "video"
        const val TYPE_ALL = "all"

        /**
         * Matches type exactly, so a material typed TYPE_VIDEO or TYPE_ALL returns false.
         */
        fun isImage(material: MMaterial) = material.type == TYPE_IMAGE
    }

}
