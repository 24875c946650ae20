/*
 * Holds album state that travels with serialized open parameters: clip results per media file,
 * mute flags per string key, and optional clip and volume settings.
 */
package com.prilanor.android.module.api.album.data

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import java.io.Serializable

class AlbumBusiness: Serializable {
    /**
     * Built on first access, so a map that is never read is never allocated.
     */
    val videoClipInfoMap: HashMap<MediaFile, VideoClipResult> by lazy {
        HashMap<MediaFile, VideoClipResult>()
    }

    val videoVolumeInfoMap: HashMap<String, VideoVolumeInfo> by lazy {
        HashMap<String, VideoVolumeInfo>()
    }
    var clipParam: AlbumVideoClipOpenParam.ClipParam? = null
    var volumeParams: VideoVolumeParams? = null
}
