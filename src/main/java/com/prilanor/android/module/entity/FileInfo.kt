/*
 * Serializable record of an integer position and size plus an optional image URL.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class FileInfo(
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
    val imageUrl: String? = null
): Serializable
