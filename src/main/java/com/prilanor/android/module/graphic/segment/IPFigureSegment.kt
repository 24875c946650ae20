/*
 * Turns an image picked from the album into a segmented figure and returns the id from the result.
 * The picker gets an interceptor that runs on selection: it checks the image type, then
 * compresses, uploads and segments the image under a cancelable loading dialog. On success the
 * item joins the album's selection and the headId is stored in a shared Ref, which
 * pickIPFigureOrNull reads after the picker returns. On failure a dialog decides whether
 * segmentation runs again.
 */
package com.prilanor.android.module.graphic.segment

import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.common.extension.dialog.showCancelIn
import com.prilanor.android.common.helper.PickerHelper
import com.prilanor.android.module.api.album.AlbumViewModel
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.job
import app.segment.FigureSegment
import app.segment.SegmentResult

object IPFigureSegment : GraphicSegment() {
    /**
     * Turns a missing id into a CancellationException, which coroutine code treats as cancellation
     * rather than as a crash.
     */
    suspend fun ensurePickIPFigure(): String {
        return pickIPFigureOrNull() ?: throw CancellationException("未选择图片")
    }

    suspend fun pickIPFigureOrNull(): String? {
        // Written by the interceptor's coroutine and read on return; it stays null if segmentation
        // never succeeds or the result has no headId.
        val resultId = Ref.ObjectRef<String?>()
        PickerHelper.pickImageOrNull(
            AppNavigator.getTopActivity()
        ) { model ->
            // Segment the picked image before the album accepts the selection
            model.selector.doOnSelected(object : AlbumSelector.Interceptor<AlbumItem> {
                override fun invoke(item: AlbumItem, list: List<IAlbumItem>) =
                    interceptAlbumSelection(model, resultId, item, list as MutableList<IAlbumItem>)
            })
        } ?: return null
        return resultId.element
    }

    private fun interceptAlbumSelection(
        model: AlbumViewModel,
        resultId: Ref.ObjectRef<String?>,
        item: AlbumItem,
        list: MutableList<IAlbumItem>
    ): Boolean {
        val uri = item.mediaFile.uri
        val top = AppNavigator.getTopActivity()
        // Unsupported types get a toast and never reach upload; the interceptor still returns
        // true.
        if (!segmentAPI.isSupportImage(uri)) {
            top.showToast(R.drawable.ic_toast_failure, "该图片类型不支持AI生成")
            return true
        }
        top.launchComponent {
            // The loading dialog is bound to the scope's job and closes when segmentation ends
            var result = coroutineScope {
                val dialog = top.showLoadingDialog("AI生成中")
                dialog.setLoadingCancelable(true)
                dialog.showCancelIn(coroutineContext.job)
                segmentImageOrNull(uri)
            }
            // Loops until a Success or until showFailDialog returns false. A null result (from
            // compression, upload or an empty flow) counts as a failure and takes the generic
            // branch.
            do {
                when (result) {
                    is SegmentResult.Success -> {
                        resultId.element = result.data?.headId
                        // The item is added only after success, then the list is reassigned to
                        // selectedItems to publish the new selection.
                        list += item
                        model.selectedItems.value = list
                        break
                    }
                    else -> {}
                }
                val retry = showFailDialog(result as? SegmentResult.Failure)
                if (retry) {
                    // Repeats the first attempt's steps so the retried run has a fresh loading
                    // dialog bound to its own job.
                    result = coroutineScope {
                        val dialog = top.showLoadingDialog("AI生成中")
                        dialog.setLoadingCancelable(true)
                        dialog.showCancelIn(coroutineContext.job)
                        segmentImageOrNull(uri)
                    }
                }
            } while (retry)
        }
        return true
    }

    private suspend fun segmentImageOrNull(uri: String): SegmentResult? {
        // Each step short-circuits: failed compression, or an upload without a url, returns null
        // before the segment request is sent.
        val (filepath, degree) = compressImageOrNull(uri) ?: return null
        val url = uploadImageOrNull(filepath, "temIpImage", degree)?.url ?: return null
        val segmentRequest = FigureSegment(type = "slideFigure", imageUrl = url)
        // Only the final emission of the segment flow is kept; an empty flow yields null.
        return segmentAPI.segmentImage(segmentRequest).lastOrNull()
    }

    private suspend fun showFailDialog(result: SegmentResult.Failure?): Boolean {
        val top = AppNavigator.getTopActivity()
        val title: String
        val message: String
        val buttonText: String
        val cancelable: Boolean
        // Codes 914, 916 and 917 show a re-pick dialog and return false, which ends the loop. Any
        // other code, or a null failure, shows a retry dialog and returns true.
        when (result?.exception?.code) {
            914 -> {
                title = "照片不包含人脸"
                message = "请选择包含人脸，且正面展示五官的照片"
                buttonText = "重新选择"
                cancelable = false
            }
            916 -> {
                title = "照片识别到多人"
                message = "请选择本人自拍的正脸照片"
                buttonText = "重新选择"
                cancelable = false
            }
            917 -> {
                title = "照片未识别到五官"
                message = "请选择清晰且正面展示五官的照片"
                buttonText = "重新选择"
                cancelable = false
            }
            else -> {
                title = "服务异常"
                message = "服务异常，请联系工作人员"
                buttonText = "重试"
                cancelable = true
            }
        }
        // The retry branch waits through awaitConfirm before returning; the re-pick branch only
        // calls show() and returns at once.
        if (cancelable) {
            top.showAlertDialog(
                title = title,
                content = message,
                positiveText = buttonText
            ).awaitConfirm()
        } else {
            top.showAlertDialog(
                title = title,
                content = message,
                positiveText = buttonText
            ).show()
        }
        // The return value is fixed by the branch taken, for example code 916 always yields false.
        return cancelable
    }
}
