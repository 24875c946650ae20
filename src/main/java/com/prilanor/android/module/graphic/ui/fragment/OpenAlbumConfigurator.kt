/*
 * Prepares an AlbumViewModel before the album opens. It shares the business config's clip and
 * volume maps through two Ref holders so a result callback can read them later. It passes in the
 * fragment's default volume params and the clip param, and limits selection to nine items with a
 * matching hint. It also installs a filter, a cant-select hint and a selection interceptor for
 * AlbumItem.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.data.VideoVolumeInfo
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import kotlin.jvm.internal.Ref

// 打开相册的配置回调
private class OpenAlbumConfigurator(
    private val videoClipInfoMap: Ref.ObjectRef<HashMap<MediaFile, VideoClipResult>>,
    private val videoVolumeInfoMap: Ref.ObjectRef<HashMap<String, VideoVolumeInfo>>,
    private val fragment: EditDocumentFragment,
    private val clipParam: AlbumVideoClipOpenParam.ClipParam,
) : Function1<AlbumViewModel, Unit> {
    override fun invoke(p1: AlbumViewModel) {
        // The holders receive the config's own map references, so later changes to those maps show
        // through them.
        videoClipInfoMap.element = p1.albumComponent.albumConfig.business.videoClipInfoMap
        videoVolumeInfoMap.element =
            p1.albumComponent.albumConfig.business.videoVolumeInfoMap
        p1.albumComponent.albumConfig.business.volumeParams =
            fragment.getDefaultMaterialVolumeParams()
        p1.albumComponent.albumConfig.business.clipParam = clipParam
        // The hint states a limit of nine; keep it in step with maxMultiSelectNum below.
        p1.albumComponent.albumConfig.albumStyle.selectorHints = "最多只能选择9个素材"
        p1.albumComponent.filterConfig().filter = OpenAlbumFilter
        p1.albumComponent.albumConfig.selector.maxMultiSelectNum = 9
        // Both entries are keyed by the AlbumItem class, and both are given the fragment.
        p1.albumComponent.albumConfig.selector.cantSelectHints[AlbumItem::class.java] =
            OpenAlbumCantSelectHints(fragment)
        p1.albumComponent.albumConfig.selector.onSelectedInterceptors[AlbumItem::class.java] =
            OpenAlbumSelectedInterceptor(clipParam, fragment)
    }
}
