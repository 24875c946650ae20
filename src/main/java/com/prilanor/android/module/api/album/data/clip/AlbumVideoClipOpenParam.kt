/*
 * Describes a request to clip one media file, with its duration limits and any earlier clip
 * result. Equality and hash use only the media file, so requests for the same file match in sets
 * and maps whatever their limits.
 */
package com.prilanor.android.module.api.album.data.clip

import com.prilanor.android.media.content.MediaFile
import java.io.Serializable
import kotlin.math.min

class AlbumVideoClipOpenParam(val mediaFile: MediaFile,
                              val clipParam: ClipParam = ClipParam(),
                              val beforeResult: VideoClipResult? = null) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlbumVideoClipOpenParam) return false

        if (mediaFile != other.mediaFile) return false

        return true
    }

    override fun hashCode(): Int {
        return mediaFile.hashCode()
    }

    val maxDurationMs: Long
        get() {
            return clipParam.maxDurationMs(mediaFile)
        }

    val minDurationMs: Long
        get() {
            return clipParam.minDurationMs()
        }

    class ClipParam(private val maxDurationMs: Long = Long.MAX_VALUE, private val minDurationMs: Long = 1000) : Serializable {
        fun maxDurationMs(mediaFile: MediaFile): Long {
            // Capped at the file's own length: a 5000 ms file with the default Long.MAX_VALUE
            // limit gives 5000.
            return min(mediaFile.duration, maxDurationMs)
        }

        fun minDurationMs(): Long {
            // Never above 1000 ms: a requested 3000 still gives 1000, while 500 gives 500.
            return min(1000L, minDurationMs)
        }
    }
}
