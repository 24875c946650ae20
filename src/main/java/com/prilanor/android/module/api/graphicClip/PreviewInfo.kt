/*
 * Serializable preview data with a required file URL, an optional cover and title, and a size that
 * defaults to 0 by 0.
 */
package com.prilanor.android.module.api.graphicClip

import java.io.Serializable

data class PreviewInfo(
    val fileUrl: String,
    val coverUrl: String? = null,
    val title: String? = null,
    val width: Int = 0,
    val height: Int = 0
) : Serializable
