/*
 * Serializable music description in which only id is required; the other fields default to empty,
 * null or zero values.
 */
package com.prilanor.android.module.api.music

import app.music2.MusicSource
import java.io.Serializable

data class MusicInfo(
    val id: String,
    val type: MusicSource = MusicSource.Network,
    val name: String = "",
    val coverUrl: String = "",
    val musicUrl: String = "",
    val artist: String? = null,
    val duration: Float = 0f,
    val fileSize: Float = 0f,
    val categoryId: String? = "",
    val categoryName: String? = "",
    var volume: Int = 0,
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var isAlbum: Boolean = false
}
