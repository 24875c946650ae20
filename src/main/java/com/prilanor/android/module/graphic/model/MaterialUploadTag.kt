/*
 * Serializable data pair of a Scene and a Figure.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MaterialUploadTag(
    val scene: Scene,
    val figure: Figure
) : Serializable
