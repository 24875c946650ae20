/*
 * Lets the user pick an image as an IP figure, runs it through person segmentation, crops the
 * cutout and uploads it. The album selector's interceptor compresses and uploads the tapped image,
 * then segments it, downloads the cutout and crops it to 686x774 PNG inside a coroutine tied to
 * the top activity. The cropped file path is stored in a shared reference that is read after the
 * picker returns. That path is uploaded again and its URL is returned. Segmentation failures open
 * SegmentFailDialog.
 */
package com.prilanor.android.module.graphic.segment

import android.graphics.Bitmap
import com.prilanor.android.app.common.picker.CropParams
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.helper.PickerHelper
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.segment.SegmentException
import app.segment.BodySegment
import app.segment.SegmentResult
import kotlinx.coroutines.flow.lastOrNull
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * IP形象图片抠像
 */
object IPImageSegment : GraphicSegment() {

    /**
     * 抠图
     */
    private suspend fun segmentImageOrNull(uri: String): SegmentResult? {
        // Each step returns null early, so a failed compress, upload or missing URL yields null
        // instead of a result.
        val (localPath, imageType) = compressImageOrNull(uri) ?: return null
        val image = uploadImageOrNull(localPath, "temIpImage", imageType) ?: return null
        val imageUrl = image.url ?: return null
        val segmentFlow = segmentAPI.segmentImage(BodySegment(imageUrl, "video"))
        // Collects the segmentation flow to completion and keeps only its last emission; an empty
        // flow gives null, which falls through to the final return.
        val result = segmentFlow.lastOrNull()
        if (result is SegmentResult.Success) {
            return try {
                // The Success is rebuilt around the download result, so later code reads the local
                // cutout file from segmentId rather than the server-side id.
                SegmentResult.Success(
                    segmentAPI.downloadImage(result.segmentId, AppFileProvider.get("temp")) ?: return null
                )
            } catch (e: SegmentException) {
                SegmentResult.Failure(e)
            }
        }
        // Non-success results, including Failure and null, are passed through unchanged.
        return result
    }

    /**
     * 选取IP形象
     */
    suspend fun ensurePickIPImageCover(): String {
        // Turns "nothing picked" into a CancellationException, so coroutine callers stop quietly
        // rather than handling a null.
        return pickIPImageCoverOrNull()
            ?: throw CancellationException("未选择图片")
    }

    /**
     * 选取IP形象
     */
    suspend fun pickIPImageCoverOrNull(): String? {
        // Written by the interceptor's coroutine after cropping and read once the picker returns;
        // it carries the cropped file path out of the callback.
        val resultRef = Ref.ObjectRef<String>()
        val component = AppNavigator.getTopActivity()
        val mediaFile = PickerHelper.pickImageOrNull(component) { album ->
            // Selecting an album item first segments and crops it; the cropped file becomes the result
            album.selector.doOnSelected(object : AlbumSelector.Interceptor<AlbumItem> {
                override fun invoke(item: AlbumItem, selected: List<IAlbumItem>): Boolean {
                    val activity = AppNavigator.getTopActivity()
                    val sourceUri = item.mediaFile.uri
                    if (!segmentAPI.isSupportImage(sourceUri)) {
                        activity.showToast(R.drawable.ic_toast_failure, "该图片类型不支持抠像")
                    } else {
                        ComponentCoroutines.launchComponent(activity) {
                            activity.showForceLoading("抠像中")
                            // The finally block hides the forced loading even when segmentation
                            // throws.
                            val segmentResult = try {
                                segmentImageOrNull(sourceUri)
                            } finally {
                                activity.hideLoading()
                            }
                            if (segmentResult !is SegmentResult.Success) {
                                // A null result makes the safe cast give null, so the dialog shows
                                // the generic hint with code -1.
                                showFailDialog(segmentResult as? SegmentResult.Failure)
                                return@launchComponent
                            }
                            val helper = PickerHelper(activity)
                            val imageFileUri =
                                helper.copyImageOrNull(segmentResult.segmentId)
                                    ?: return@launchComponent
                            val params = CropParams(
                                imageFileUri,
                                width = 686,
                                height = 774,
                                format = Bitmap.CompressFormat.PNG
                            )
                            val croppedCover = helper.cropImageOrNull(params)
                                ?: return@launchComponent
                            resultRef.element = croppedCover
                            (selected as MutableList<IAlbumItem>).add(item)
                            album.selectedItems.value = selected
                        }
                    }
                    // Returns true on both branches, before the launched segmentation has
                    // finished.
                    return true
                }
            })
        }
        if (mediaFile != null) {
            component.showForceLoading("上传中")
            val result = try {
                // Uploads the cropped file from the shared reference, not the picker's returned
                // media file.
                val upload = uploadImageOrNull(resultRef.element, fileScene = "ipImage")
                upload?.url
            } finally {
                component.hideLoading()
            }
            // A null or empty URL shows a toast but is still returned to the caller.
            if (result.isNullOrEmpty()) {
                component.showToast(R.drawable.ic_toast_failure, "上传失败")
            }
            return result
        }
        return null
    }

    fun showFailDialog(segmentFailure: SegmentResult.Failure?) {
        val code = segmentFailure?.exception?.code
        // For example, an exception code of 906 gives the "no portrait detected" hint; any other
        // code or a missing exception gives the generic failure hint.
        val hint = when (code) {
            906 -> {
                "未检测到人像，请再试一下"
            }

            else -> {
                "图片抠像失败，请再试一下"
            }
        }
        SegmentFailDialog(
            AppNavigator.getTopActivity(),
            hint,
            segmentFailure?.exception?.code ?: -1,
            segmentFailure?.exception?.message
        ).show()
    }
}
