/*
 * Serializable pairing of a media file with its clip result, which may be null.
 */
package com.prilanor.android.module.api.music

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import java.io.Serializable

data class MusicVideo(
    val file: MediaFile,
    val clipConfig: VideoClipResult?
) : Serializable
