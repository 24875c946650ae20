/*
 * Turns the album's completion into one call of thenBlock, passing the clip-result and volume maps
 * together with the chosen media files. The maps are read from shared Ref holders only when
 * onComplete runs, so anything stored in those holders after this callback is built is still seen.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import kotlin.jvm.internal.Ref

// 打开相册的结果回调
internal class OpenAlbumCallback<Arg>(
    private val thenBlock: (HashMap<MediaFile, VideoClipResult>?, HashMap<String, VideoVolumeInfo>?, ArrayList<MediaFile>?) -> Unit,
    private val videoClipInfoMap: Ref.ObjectRef<HashMap<MediaFile, VideoClipResult>>,
    private val videoVolumeInfoMap: Ref.ObjectRef<HashMap<String, VideoVolumeInfo>>,
) : ValueCallback<ArrayList<MediaFile>?> {
    override fun onComplete(arg: ArrayList<MediaFile>?) {
        val mediaFiles = arg
        // The media list is passed on unchanged, null included.
        thenBlock.invoke(videoClipInfoMap.element, videoVolumeInfoMap.element, mediaFiles)
    }
}
