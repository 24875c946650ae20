/*
 * Read-only text outline settings nested in TextAttr.
 */
package com.prilanor.android.module.graphic.model.text

import java.io.Serializable

/**
 * The all-default instance has zero width and alpha.
 */
data class TextStroke(
    val alpha: Double = 0.0,
    val color: String = "",
    val style: Int = 0,
    val width: Double = 0.0
) : Serializable
