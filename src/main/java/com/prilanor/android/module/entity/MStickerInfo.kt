/*
 * Holds one sticker's id, name, cover and image keys and URLs, pixel size and optional extras, all
 * serializable as one value.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MStickerInfo constructor(
    var type: StickType?,
    val id: String?,
    val name: String?,
    val coverKey: String?,
    val coverUrl: String?,
    val imageKey: String?,
    val imageUrl: String?,
    val width: Int,
    val height: Int,
    val orientation: Float? = null,
    val config: OptionalField? = null,
    val version: List<Int>? = null
) : Serializable {

    companion object {
        /**
         * Fixed stream version id, so changing it stops earlier serialized instances from being
         * read back.
         */
        private const val serialVersionUID = 8479114L
    }
}
