/*
 * Configures an album session before it opens: points the shared refs at the session's clip and
 * volume maps, copies the volume and clip params in, filters out large files, caps selection at 9
 * with a toast, and intercepts long videos that can't be transcoded.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.media.content.MediaScanner
import com.prilanor.android.module.api.album.style.AlbumStyle
import kotlin.jvm.internal.Ref
import app.media.MediaSupport

/**
 * 配置相册会话：素材大小过滤、多选上限与视频可编辑性检查。
 */
internal class AlbumConfigAction(
    private val videoClipInfoMap: Ref.ObjectRef<HashMap<MediaFile, VideoClipResult>>,
    private val videoVolumeInfoMap: Ref.ObjectRef<HashMap<String, VideoVolumeInfo>>,
    private val up: EditDocumentFragmentUp,
    private val clipParam: AlbumVideoClipOpenParam.ClipParam
) : (AlbumViewModel) -> Unit {

    override fun invoke(model: AlbumViewModel) {
        val session = model.albumState.openParams
        // The refs arrive empty; OpenAlbumCallback holds the same refs, so it can reach these maps
        // only after this has run.
        videoClipInfoMap.element = session.business.videoClipInfoMap
        videoVolumeInfoMap.element = session.business.videoVolumeInfoMap
        session.business.volumeParams = up.defaultMaterialVolumeParams.value
        session.business.clipParam = clipParam
        session.albumStyle.tabStyle = AlbumStyle.TabStyle()
        session.albumStyle.selectorHints = "最多只能选择9个素材"

        // 大小过滤：超过 100MB 的文件不展示
        model.albumState.scanConfig.filter = MediaScanner.MediaFilter { file: MediaFile ->
            file.size <= 104857600L
        }

        // Keep in step with the 9 in the hint text above.
        session.selector.maxMultiSelectNum = 9
        val selector = session.selector

        // ICantSelectHints：选择达上限提示
        selector.addCantSelectHint(object : AlbumSelector.ICantSelectHints<AlbumItem> { override fun invoke(item: AlbumItem, list: List<IAlbumItem>) {
            up.showToast("选择已达上限")
        } })

        val localParam = clipParam

        // Interceptor：超长视频选择时检查是否支持编辑
        selector.doOnSelected(
            object : AlbumSelector.Interceptor<AlbumItem> { override fun invoke(item: AlbumItem, list: List<IAlbumItem>): Boolean = run {
                // True only for an item not yet in the list; items already selected skip the
                // length check.
                val checkMap = !list.contains(item)
                val file = item.mediaFile
                val maxClipLen = localParam.maxDurationMs(file)
                // A video counts as long only when its duration exceeds maxDurationMs for that
                // file.
                if (checkMap && file.isVideo && file.duration > maxClipLen) {
                    // A server file with a temp path is checked by that path; a failing check
                    // shows the toast and returns true.
                    if (file.isFromServer && file.serverTempPath.isNullOrEmpty().not()
                        && !MediaSupport.isTranscodable(null, file.serverTempPath.orEmpty())
                    ) {
                        up.showToast("该视频不支持编辑")
                        true
                    } else when (file.isFromServer
                            || MediaSupport.isTranscodable(up.requireContext(), file.uri)) {
                        // Otherwise server files pass and local files are checked by uri; true is
                        // only returned alongside the toast, so short or already listed items get
                        // false.
                        true -> false
                        false -> {
                            up.showToast("该视频不支持编辑")
                            true
                        }
                    }
                } else false
            } })
    }
}
