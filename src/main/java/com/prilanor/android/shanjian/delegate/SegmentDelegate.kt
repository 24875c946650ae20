/*
 * Toggles a theme image between its original picture and a cut-out version. findImage locates the
 * image by objectId in the theme's footage. isMaterial and segmentOrReverseImage then check
 * MaterialCache, which maps a key to a pair of original URL and cut-out URL. When no cached pair
 * matches, segmentImage produces a local cut-out file, which is uploaded while a loading dialog is
 * shown, cached under the key, and handed to the update callback. The callback gets true with a
 * cut-out URL or false with the original URL.
 */
package com.prilanor.android.shanjian.delegate

import android.Manifest
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.coroutine.launchCoroutine
import com.prilanor.android.common.extension.component.createLoadingDialog
import com.prilanor.android.common.upload.multiple.uploadFile
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.logcat.Logger
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.entity.Footage
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.module.ext.ExtraSource
import com.prilanor.android.module.segment.SegmentService
import com.prilanor.android.shanjian.helper.MaterialCache
import permission.PermissionRequest

class SegmentDelegate constructor(private val viewComponent: ViewComponent, private val tag: String) {

    @AutoWired
    @Transient
    private var segmentApi: SegmentAPI = SegmentService.INSTANCE

    private val logger = Logger(SegmentDelegate::class.java.simpleName)

    private val loadingDialog by lazy {
        viewComponent.createLoadingDialog(null).apply {
            setLoadingCancelable(true)
        }
    }

    /**
     * Returns null when info, its footage or its images are null, or when no image has an objectId
     * equal to the key; if several match, the first one wins.
     */
    private fun findImage(_key: String?, info: MThemeInfo?): Footage.Image? {
        return info?.footage?.images?.find { it.objectId == _key }
    }

    /**
     * Returns true when a material-sourced image shows the cached cut-out URL and false when it
     * shows anything else. Returns null when the image is not found or its extra source is not
     * material.
     */
    fun isMaterial(key: String?, info: MThemeInfo?):Boolean?{
        findImage(key, info)?.let { image ->
            val imageUrl = image.imageUrl
            val extra = image.extra
            if(extra?.source == ExtraSource.MATERIAL.value){
                return imageUrl == MaterialCache.cache[key]?.second
            }
        }
        return null
    }

    @PermissionRequest(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun segmentOrReverseImage(key: String?, info: MThemeInfo?, update: (segment: Boolean, url: String) -> Unit) {
        findImage(key, info)?.let { image ->
            val imageUrl = image.imageUrl
            if (imageUrl != null) {

                // In the pair, first is the original URL and second is the uploaded cut-out, as
                // written below.
                val pair = MaterialCache.cache[key]
                // The image shows the original, so the cached cut-out is reused without calling
                // the segment API.
                if(pair != null && imageUrl == pair.first) {
                    update(true, pair.second)
                } else if(pair != null && imageUrl == pair.second){
                    update(false, pair.first)
                }else{

                    //查找库中
                    logger.debug("从抠像库获取")

                    segmentApi.segmentImage(viewComponent, imageUrl, { segmentPath ->
                        logger.debug("$segmentPath")
                        // An empty path leads to no upload, no dialog and no update call.
                        if (segmentPath.isNotEmpty()) {
                            loadingDialog.show()
                            viewComponent.launchCoroutine {

                                //上传抠像图片,转化为在线的url
                                val entity = uploadFile(viewComponent, segmentPath, "image", "sticker", tag, true)
                                logger.debug("$key - $imageUrl - ${entity.url}")
                                // With a null key nothing is cached, so the same image will be
                                // segmented and uploaded again next time.
                                if(key != null && imageUrl != null) {
                                    MaterialCache.cache[key] = imageUrl to entity.url
                                }
                                viewComponent.showToast("")

                                // update runs only after the upload returns; if the upload throws,
                                // this line is skipped.
                                update(true, entity.url)
                            }.invokeOnCompletion {
                                // The dialog is dismissed on completion, whether the upload
                                // succeeded, failed or was cancelled.
                                loadingDialog.dismiss()
                            }

                        }
                    }, tag, 2)
                
                }
            }
        }
    }
}
