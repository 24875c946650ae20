/*
 * Immutable, serializable bundle of a text element's content, font, colors, alignment, sizing and
 * decoration settings. Every field has a default, so Kotlin also generates a no-argument
 * constructor that yields zeros, empty strings and null nested objects.
 */
package com.prilanor.android.module.graphic.model.text

import f.c.a.r.f.g.a.a
import f.c.a.r.f.g.a.b
import f.c.a.r.f.g.a.c_2
import f.c.a.r.f.g.a.d_2
import java.io.Serializable

/**
 * Data-class equality compares all twenty-five properties, with stroke and gradient compared field
 * by field. Every property is read-only, so use copy() to change one.
 */
data class TextAttr(
    val alpha: Double = 0.0,
    val bgColor: String = "",
    val color: String = "",
    val content: String = "",
    val features: Int = 0,
    val flags: Int = 0,
    val fontName: String = "",
    val fontSize: Int = 0,
    val hAlign: Int = 0,
    val height: Int = 0,
    val kerning: Int = 0,
    val leading: Int = 0,
    val objectId: String = "",
    val paddingX: Int = 0,
    val paddingY: Int = 0,
    val parentId: String = "",
    val usage: Int = 0,
    val vAlign: Int = 0,
    val width: Int = 0,
    val fontDesc: b? = null,
    val padding: c_2? = null,
    val stroke: TextStroke? = null,
    val shadow: d_2? = null,
    val gradient: TextGradient? = null,
    val background: a? = null
) : Serializable
