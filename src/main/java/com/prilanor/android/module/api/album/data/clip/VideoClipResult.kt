/*
 * A chosen clip's start and end in milliseconds; 2000 to 7000 gives a durationMs of 5000.
 */
package com.prilanor.android.module.api.album.data.clip

import java.io.Serializable

class VideoClipResult(
    val startTimeMs: Long,
    val endTimeMs: Long
) : Serializable {
    val durationMs: Long
        get() = endTimeMs - startTimeMs
}
