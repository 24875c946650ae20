/*
 * Serializable music track metadata; id and source have no defaults and must be given, while
 * volume is the only mutable field.
 */
package com.prilanor.android.module.live_cut.http.entity

import java.io.Serializable

data class LiveMusicDetail(
    val id: String?,
    val source: String?,
    val name: String? = "",
    val coverUrl: String? = "",
    val musicUrl: String? = "",
    val artist: String? = "",
    val duration: Float?=0f,
    val fileSize: Float?=0f,
    val categoryId: String? = "",
    val categoryName: String? = "",
    var volume: Int? = 0,
) : Serializable
