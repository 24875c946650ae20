/*
 * Inserts one upload item into the content editor at a shared mutable index, then moves that index
 * to the id the inserter returns. Repeated calls therefore place consecutive items one after
 * another. Images go through insertImage. Everything else goes through insertMedia with a mute
 * flag and a duration. If the item has no bitmap, or the first insert returns null, a bitmap is
 * loaded or decoded from the path and the insert is retried once.
 */
package com.prilanor.android.module.graphic.ui.fragment

import bitmap.BitmapSizeHelper
import com.prilanor.android.media.BmpDecoder
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel
import java.util.HashMap
import kotlin.jvm.internal.Ref

private class InsertMediaAction(
    private val videoVolumeInfoMap: HashMap<String, VideoVolumeInfo>?,
    private val fragment: EditDocumentFragment,
    private val insertIndex: Ref.IntRef
) : (DocumentUploadViewModel.UploadItem) -> Unit {
    override fun invoke(it: DocumentUploadViewModel.UploadItem) {
        var insertId: Int? = null
        // The mute flag comes from the per-path volume info; it falls back to the fragment's
        // default volume info when the map or its entry for this path is absent.
        val mute = videoVolumeInfoMap?.get(it.path)?.isMute
            ?: fragment.defaultMaterialVolumeParams.defaultVolumeInfo.isMute
        // Only the exact type "image" takes the image branch; every other value is inserted as
        // media.
        if (it.type == "image") {
            it.bitmap?.also { bitmap1 ->
                insertId = fragment.binding.contentEditor.spanInserter.insertImage(
                    insertIndex.element,
                    bitmap1, it.path
                )
            }
            if (insertId == null) {
                //没有缩略图时按路径加载缩放图
                insertId = fragment.binding.contentEditor.spanInserter.insertImage(
                    insertIndex.element,
                    BitmapSizeHelper.loadScaled(it.path, 800), it.path
                )
            }
        } else {
            it.bitmap?.also { bitmap1 ->
                insertId = fragment.binding.contentEditor.spanInserter.insertMedia(
                    insertIndex.element,
                    bitmap1, it.path, true, mute = mute, duration = it.duration
                )
            }
            if (insertId == null) {
                //没有缩略图时从视频解码一帧
                it.bitmap = BmpDecoder.decodeBitmap(it.path, 100, 1024)
                insertId = fragment.binding.contentEditor.spanInserter.insertMedia(
                    insertIndex.element,
                    it.bitmap, it.path, true, mute = mute, duration = it.duration
                )
            }
        }
        // When both attempts return null the index stays unchanged; for example, index 3 with
        // returned id 4 makes the next item insert at 4.
        insertIndex.element = insertId ?: insertIndex.element
    }
}
