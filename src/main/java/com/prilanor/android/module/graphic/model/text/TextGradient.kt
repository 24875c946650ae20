/*
 * Read-only gradient settings nested in TextAttr.
 */
package com.prilanor.android.module.graphic.model.text

import java.io.Serializable

/**
 * The defaults give an empty, non-linear gradient.
 */
data class TextGradient(
    val colors: List<String> = listOf(),
    val linear: Boolean = false,
    val points: List<List<Int>> = listOf()
) : Serializable
