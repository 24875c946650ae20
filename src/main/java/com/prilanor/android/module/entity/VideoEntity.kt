/*
 * Holds a video's title, file and cover URLs, size and duration, and is serializable for deepCopy.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class VideoEntity(
    val title: String? = null,
    val fileUrl: String? = null,
    val videoCoverUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Float = 0f,       //时长
) : Serializable
