package com.prilanor.android.media

/**
 * The audio file types by upper-cased extension (the numbering of Android's own MediaFile table),
 * as `ui/fragment/AudioUploadTask` reads them: type 3 is WAV, which the recorder writes.
 */
object MediaFile {
    class MediaFileType(val type: Int, val mimeType: String)

    @JvmField
    val fileTypeMap: Map<String, MediaFileType> = mapOf(
        "MP3" to MediaFileType(1, "audio/mpeg"),
        "M4A" to MediaFileType(2, "audio/mp4"),
        "WAV" to MediaFileType(3, "audio/x-wav"),
        "AMR" to MediaFileType(4, "audio/amr"),
        "AAC" to MediaFileType(8, "audio/aac"),
    )
}
