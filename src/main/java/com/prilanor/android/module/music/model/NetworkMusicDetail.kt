/*
 * Holds one network music track with its cover and music URLs and keys; every constructor value
 * has a default.
 */
package com.prilanor.android.module.music.model

import java.io.Serializable

data class NetworkMusicDetail(
    val id: String? = null,
    val name: String? = null,
    val artist: String? = null,
    val coverUrl: String? = null,
    val coverKey: String? = null,
    val musicUrl: String? = null,
    val musicKey: String? = null,
    val duration: Float = 0f,
    val fileSize: Float = 0f
): Serializable {
    /**
     * Left out of equals, hashCode and copy, since it is declared in the body.
     */
    var isAlbum = false
    var albumTotal = 0
}
