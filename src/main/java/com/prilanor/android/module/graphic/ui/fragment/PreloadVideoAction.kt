/*
 * Runs once per upload item. It inserts a placeholder Figure, marked as uploading, into the
 * material adapter, tags the upload data with its scene and figure, and collects the figure in
 * addElements. The offset ref is shared across calls, so consecutive items land one after another.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.graphic.model.Figure
import com.prilanor.android.module.graphic.model.MaterialUploadTag
import com.prilanor.android.module.graphic.model.Scene
import com.prilanor.android.module.graphic.viewmodel.DocumentUploadViewModel
import kotlin.jvm.internal.Ref

/**
 * 为待上传的素材创建 Figure 并插入列表，同时记录其上传标记。
 */
internal class PreloadVideoAction(
    private val videoVolumeInfoMap: HashMap<String, VideoVolumeInfo>?,
    private val up: EditDocumentFragmentUp,
    private val position: Int,
    private val offset: Ref.IntRef,
    private val scene: Scene,
    private val addElements: ArrayList<Figure>
) : (DocumentUploadViewModel.UploadData) -> Unit {
    override fun invoke(preload: DocumentUploadViewModel.UploadData) {
        // 静音状态与相册保持一致
        val isMute = videoVolumeInfoMap?.get(preload.path)?.isMute
            ?: up.defaultMaterialVolumeParams.value.defaultVolumeInfo.isMute
        // 计算插入位置
        // -1 (the add button: no adapter position) appends before the add tile (items.add(-1) threw).
        val anchor = if (position < 0) Int.MAX_VALUE else position + offset.element
        // 创建 Figure 元素（加入场景）
        val figure = when (preload.type) {
            "image" -> up.materialAdapter.run {
                // Example: position 2 with offset 0 gives index 2, and the next call gives index
                // 3; with 5 items and position -1 the anchor is Int.MAX_VALUE, which clamps to 4.
                val index = minOf(itemCount - 1, anchor)
                val figure = Figure(type = "image", url = null)
                setUploading(figure, true)
                insertItem(index, figure)
                figure
            }
            else -> up.materialAdapter.run {
                val duration = preload.duration
                val index = minOf(itemCount - 1, anchor)
                // Duration is divided by 1000 into float seconds, so 4500 becomes 4.5f; isMute
                // follows the album's per-path volume info, or the default when the path has none.
                val figure =
                    Figure(null, duration / 1000.0f, "video", null, isMute)
                setUploading(figure, true)
                insertItem(index, figure)
                figure
            }
        }
        // Must follow the insert so that the next call's anchor moves one slot past this figure.
        offset.element++
        // 记录素材所属的场景与 Figure
        preload.target = MaterialUploadTag(scene, figure)
        addElements.add(figure)
    }
}
