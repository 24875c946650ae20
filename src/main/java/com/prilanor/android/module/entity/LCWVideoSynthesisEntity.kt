/*
 * Carries one video synthesis result: ids, status, message, media and cover URLs, subtitles, and a
 * non-null duration.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWVideoSynthesisEntity(
    val videoId: String?,
    val status: String?,
    val message: String?,
    val videoUrl: String?,
    val imageUrl: String?,
    val renderVideoUrl: String?,
    val renderCoverUrl: String?,
    val createWay: String?,
    val subtitle: java.util.ArrayList<String>?,
    val duration: Float
) : Serializable {
    companion object {
        /**
         * A fixed serialVersionUID keeps serialized instances readable after compatible class
         * changes.
         */
        private const val serialVersionUID = -119L
    }
}
