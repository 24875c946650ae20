/*
 * Serializable video description; its strings default to null, while width, height and duration
 * default to zero.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class VideoInfo(val title: String? = null, val fileUrl: String? = null, val videoCoverUrl: String? = null, val width: Int = 0, val height: Int = 0, val duration: Float = 0.0f) : Serializable
