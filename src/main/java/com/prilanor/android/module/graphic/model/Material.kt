/*
 * Serializable media entry: url, path and video-or-image kind.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class Material(
    val url: String,
    val path: String,
    val type: Type
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isMute: Boolean = true

    enum class Type {
        VIDEO, IMAGE
    }
}
