/*
 * Serializable upload record: id, type, scene, file key and URL, all nullable and null by default.
 */
package com.prilanor.android.module.graphic.effect.entity

import java.io.Serializable

data class UploadFile(
    val id: String? = null,
    val type: String? = null,
    val scene: String? = null,
    val fileKey: String? = null,
    val fileUrl: String? = null,
): Serializable
