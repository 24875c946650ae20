/*
 * Declares the album module's entry points: calls that open the album picker, the media preview
 * and the video clip screen from a ViewComponent, each handing back either a configurer or a
 * ComponentFuture for its result. It also declares factories for the default album fragment (with
 * or without a DataProviderFactory), its bucket list, a common album fragment and a selector
 * fragment.
 */
package com.prilanor.android.module.api.album

import androidx.fragment.app.Fragment
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Api
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.data.clip.AlbumVideoClipOpenParam
import com.prilanor.android.module.api.album.data.clip.VideoClipResult
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.provider.DataProviderFactory

/**
 * Only the contract lives here; callers keep the returned configurer or future to receive the
 * picked files, the preview's Boolean or a nullable clip result.
 */
@Api
interface AlbumApi {
    /*打开相册选择*/
    fun openAlbumActivity(component: ViewComponent): AlbumConfigurer<ArrayList<MediaFile>>

    /*打开图片或视频预览*/
    fun openAlbumPreviewActivity(
        component: ViewComponent,
        viewModelId: String,
        currentItem: AlbumItem,
        items: List<AlbumItem>,
    ): ComponentFuture<Boolean>

    /*创建默认相册*/
    fun createAlbumFragment(): Fragment

    /*创建默认相册，需要配置数据源*/
    fun createAlbumFragment(factory: DataProviderFactory): Fragment

    /*创建默认相册的相册列表*/
    fun createAlbumBucketFragment(): Fragment

    /*打开视频裁剪*/
    fun openAlbumVideoClipActivity(
        component: ViewComponent,
        openParam: AlbumVideoClipOpenParam,
    ): ComponentFuture<VideoClipResult?>
    
    /*创建通用相册界面*/
    fun createCommonAlbumFragment(): Fragment

    /*创建相册选择器*/
    fun createSelectorFragment(): Fragment
}
