/*
 * Holds a video's goods platform, name, link and tags, and is serializable for deepCopy.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class VideoGoodsInfo(
    val platform: String? = null,
    val name: String? = null,
    val link: String? = null,
    val tags: List<String>? = null,
) : Serializable
