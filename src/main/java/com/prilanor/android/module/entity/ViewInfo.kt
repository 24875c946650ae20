/*
 * Holds a view's bounds, Z rotation, X/Y scale, text size, paddings and ratio. @JvmField exposes
 * each property to Java as a plain field, and rect keeps a reference to a mutable RectF.
 */
package com.prilanor.android.module.entity

import android.graphics.RectF

data class ViewInfo(
    @JvmField val rect: RectF,
    @JvmField val rotateZ: Float = 0f,
    @JvmField val scaleX: Float = 1.0f,
    @JvmField val scaleY: Float = 1.0f,
    @JvmField val textSize: Float = 0f,
    @JvmField val paddingLeft: Float = 0f,
    @JvmField val paddingTop: Float = 0f,
    @JvmField val paddingRight: Float = 0f,
    @JvmField val paddingBottom: Float = 0f,
    @JvmField val ratio:Float=1f
)
