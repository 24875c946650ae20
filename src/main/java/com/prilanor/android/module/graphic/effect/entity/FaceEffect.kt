/*
 * Describes a face effect with nullable strings, and with media size, width, height and fps that
 * default to zero, plus an isNoneEffect flag; every field has a default.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class FaceEffect(
    val id: String? = null,
    val name: String? = null,
    val thumbnailUrl: String? = null,
    val materialUrl: String? = null,
    val mediaSize: Int = 0,
    val mediaType: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val fps: Int = 0,
    val memberType: String? = null,
    val isNoneEffect: Boolean = false,
    val type: String? = null,
) : Serializable {
    companion object
}
