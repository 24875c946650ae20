/*
 * Serializable record pairing a task id and status with two image URLs; every field is nullable.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MSegmentImageEvent(
    val code:String?,
    val message: String?,
    val taskId: String?,
    val status: String?,
    val imageUrl: String?,
    val grayscaleUrl: String?,
):Serializable
