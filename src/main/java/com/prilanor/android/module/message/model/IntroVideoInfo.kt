/*
 * Serializable intro-video record whose text fields default to null and whose width, height and
 * duration default to zero.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

data class IntroVideoInfo(
        val introVideoKey: String? = null,
        val introVideoUrl: String? = null,
        val videoCoverUrl: String? = null,
        val width: Int = 0,
        val height: Int = 0,
        val duration: Float = 0f
) : Serializable
