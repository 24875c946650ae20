/*
 * Immutable, serializable record of video details; every field defaults to null, zero or false, so
 * callers may pass any subset.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class DocumentCreateVideoEvent(
    val code: Int = 0,
    val documentId: String? = null,
    val duration: Float = 0f,
    val renderTaskId: String? = null,
    val videoName: String? = null,
    val coverUrl: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val videoRecordId: String? = null,
    val videoUrl: String? = null,
    val msg: String? = null,
    val isPreview: Boolean = false,

    val status: String? = null,
    val rejectContent: List<String>? = null,
    val appealable: Boolean = false
): Serializable {
    companion object {
        /**
         * Pinning this ID keeps Java serialization from rejecting older streams after compatible
         * field changes.
         */
        private const val serialVersionUID = 13645482L
    }
}
