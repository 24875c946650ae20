/*
 * Typesetting style codes stored in a pattern's style field; the declaration order does not follow
 * the codes, so match on value, not ordinal.
 */
package com.prilanor.android.module.ext

/**
 * 排版样式
 */
enum class Pattern(val value: Int) {
    TEXT(0),
    STROKE(1),
    SHADER(2),
    TEXT_GROUND(3),
    GRADIENT(4),
    SHAPE(8),
    BACKGROUND(6),
    BACKGROUND_IMAGE(7),
}
