/*
 * Immutable, serializable record of an ID, name and image references; enable is false unless a
 * caller sets it.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class FigureHead(
    val id: String? = null,
    val name: String? = null,
    val previewImageKey: String? = null,
    val previewImageUrl: String? = null,
    val thumbnailUrl: String? = null,
    val enable: Boolean = false
): Serializable
