/*
 * Album-selection interceptor that refuses a newly picked video when its URI is not supported by
 * MediaUriChecker and its duration exceeds the clip parameter's limit for that file. In that case
 * it shows a toast and returns true; in every other case it returns false.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import mediauri.MediaUriChecker

private class VideoDurationInterceptor(
    private val clipParam: AlbumVideoClipOpenParam.ClipParam,
    private val fragment: EditDocumentFragment
) : AlbumSelector.Interceptor {
    override fun invoke(
        curSelect: AlbumItem,
        album: MutableList<IAlbumItem>
    ): Boolean {
        // An item that is already in the album list is not checked.
        val isSelecting = !album.contains(curSelect)
        val curFile = curSelect.mediaFile
        if (isSelecting && curFile.isVideo && !MediaUriChecker.isSupported(curFile.uri)) {
            // The limit is computed per file; for example, a duration of 90000 against a limit of
            // 60000 is refused, while a duration equal to the limit passes.
            if (curFile.duration > clipParam.maxDurationMs(
                    curFile
                )
            ) {
                //视频过大，且不支持
                fragment.showToast("视频过大，无法使用")
                return true
            }
        }
        return false
    }
}
