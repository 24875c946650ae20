package app.music2

import com.prilanor.android.module.api.music.MusicVideo

/**
 * The music helper the music module hands out (MusicAPI.musicHelper): picks a video from the album
 * and extracts its sound track to a local file.
 */
interface CloudUploader {

    /**
     * Opens the album for one video no larger than maxSize bytes (clipped to maxClipDuration ms);
     * throws CancellationException when none is picked.
     */
    suspend fun selectVideo(maxSize: Int, maxClipDuration: Long): MusicVideo

    /**
     * The local path of the video's sound track (the video itself when it has no clip range).
     */
    suspend fun extractMusic(video: MusicVideo): String?
}
