/*
 * Holds one media material record; each constructor value has a default, so it can be built with
 * no arguments.
 */
package com.prilanor.android.module.music.model

import java.io.Serializable

data class MediaMaterialDetail(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val materialUrl: String? = null,
    val materialKey: String? = null,
    val fileSize: Float = 0f,
    val duration: Float = 0f,
    val createdAt: String? = null,
): Serializable{
    /**
     * These body properties are left out of equals, hashCode and copy.
     */
    var isAlbum = false
    var albumTotal = 0
}
