/*
 * Opens the album for the current scene after a space check, and returns early if the check fails
 * or no scene is current. It then wires ComplexAlbumInitiator with AlbumConfigAction and
 * OpenAlbumCallback. Both receive the same two empty refs: the config action points them at the
 * session's maps, and the callback reads those maps through the refs.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.ui.material.ComplexAlbumInitiator
import kotlin.jvm.internal.Ref

/**
 * 校验通过后打开相册，为当前场景选择素材。
 */
internal suspend fun openAlbumAndCheck(up: EditDocumentFragmentUp, item: Figure, position: Int) {
    if (!up.rightsChecker.checkSpace()) return
    val scene = up.getCurrentScene() ?: return
    val isReplaceHolder = OpenAlbumSectionCallback(up, position, scene)

    val param = AlbumVideoClipOpenParam.ClipParam(5 * 60 * 1000L)
    val clipMap = Ref.ObjectRef<java.util.HashMap<MediaFile, VideoClipResult>>()
    val volumeMap = Ref.ObjectRef<java.util.HashMap<String, VideoVolumeInfo>>()

    ComplexAlbumInitiator(up, up.getCurrentScene()?.allText ?: "", true)
        .configure(AlbumConfigAction(clipMap, volumeMap, up, param))
        .then(OpenAlbumCallback<Unit>(
                isReplaceHolder,
                clipMap,
                volumeMap
            ))

}
