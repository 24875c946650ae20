/*
 * Holds a body effect's id, name, cover and preview image keys and URLs, all nullable, plus an
 * isNoneEffect flag, with three layout constants in the companion.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class BodyEffect(
    val id: String? = null,
    val name: String? = null,
    val coverKey: String? = null,
    val coverUrl: String? = null,
    val preImageKey: String? = null,
    val preImageUrl: String? = null,
    val isNoneEffect: Boolean = false,
) : Serializable {
    companion object {
        const val DESIGN_SCALE = 0.75f
        const val DESIGN_WIDTH = 384
        const val PREVIEW_WIDTH = 680
    }
}
