/*
 * Holds a media material whose name, URL, size and duration are required and non-null.
 */
package com.prilanor.android.module.music.model

import java.io.Serializable

data class MediaMaterialInfo(
    val name: String,
    val materialUrl: String,
    val fileSize: Long,
    val duration: Long
): Serializable
