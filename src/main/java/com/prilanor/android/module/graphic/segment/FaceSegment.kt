/*
 * Lets the user pick a photo, then compresses and uploads it, and registers it as a face record
 * through FaceEffectRepository. ensureHasFaceRecord asks the repository first and opens the picker
 * flow only when no record exists. In pickFaceFlow, the picker's selection interceptor starts the
 * upload in a component coroutine and writes the new record into a shared reference. The flow
 * reads and emits that reference once the picker returns.
 */
package com.prilanor.android.module.graphic.segment

import app.image.BitmapUtils
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.common.common.R
import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showDelayLoadingIn
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.helper.PickerHelper
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.httpcommon.plank.response.NonClientToast
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.api.album.AlbumSelector
import com.prilanor.android.module.api.album.selector
import com.prilanor.android.module.api.album.entity.AlbumItem
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

object FaceSegment: GraphicSegment() {

    private val effectRepository = FaceEffectRepository

    /**
     * Uploads the compressed copy rather than the original, passing along the config that
     * compressImage returned and the "face" tag.
     */
    private suspend fun compressAndUpload(path: String): SuccessEntity {
        val (compressedPath, config) = compressImage(path)
        return uploadImage(compressedPath, "face", config)
    }

    /**
     * 确保有人脸记录
     * **挂起函数**
     */
    suspend fun ensureHasFaceRecord() {
        // The loading display is given this scope, which ends as soon as hasFaceRecord returns.
        val result = coroutineScope {
            AppNavigator.getTopActivity().showDelayLoadingIn(this)
            effectRepository.hasFaceRecord()
        }
        if (result) return
        // firstOrNull yields null when the picker was dismissed or no record was stored. The
        // CancellationException then ends the caller as a cancellation rather than as an ordinary
        // failure.
        pickFaceFlow().firstOrNull() ?: throw CancellationException("没有人脸记录")
    }

    /**
     * 新建人脸记录并流式返回
     */
    fun pickFaceFlow(): Flow<FaceRecord?> = flow {
        val activity = AppNavigator.getTopActivity()
        // Shared by the interceptor callback and the flow body; it stays null unless an upload and
        // record creation both complete.
        val faceRecordRef = Ref.ObjectRef<FaceRecord?>()
        val mediaFile = PickerHelper.pickImageOrNull(activity) { album ->
            album.selector.doOnSelected(object : AlbumSelector.Interceptor<AlbumItem> {
                override fun invoke(item: AlbumItem, list: List<IAlbumItem>): Boolean {
                val context = AppNavigator.getTopActivity()
                val imagePath = item.mediaFile.uri
                val imageFormat = BitmapUtils.detectFormat(item.mediaFile.uri)
                // GIF images are rejected with a toast, and no upload starts.
                if (imageFormat == "gif") {
                    context.showToast(R.drawable.ic_toast_failure, "该图片类型不支持特效")
                } else {
                    // The item joins the selection only after the face record is created, so a
                    // failed upload leaves the selection unchanged.
                    val launchCoroutineScope = context.launchComponent(NonClientToast) {
                        context.showForceLoading(null)
                        val imageSuccessEntity = compressAndUpload(imagePath)
                        val faceItem = effectRepository.addFaceRecord(imageSuccessEntity.url, imageSuccessEntity.key)
                        faceRecordRef.element = faceItem
                        (list as MutableList<IAlbumItem>).add(item)
                        album.selectedItems.value = list
                    }
                    launchCoroutineScope.invokeOnCompletion {
                        // Cancellation is not treated as a failure, so no dialog is shown for it.
                        if (it != null && it !is CancellationException) {
                            val showText: String
                            if (it is ClientError) {
                                // ClientError codes 500 and 501 each get their own message; any
                                // other code or exception type gets the generic failure text.
                                showText = when (it.code) {
                                    500 -> "未检测到人像，请选择其他人像照"
                                    501 -> "检测到多个人脸，请选择单人脸照"
                                    else -> "人脸检测失败"
                                }
                            } else {
                                showText = "人脸检测失败"
                            }
                            SegmentFailDialog(AppNavigator.getTopActivity(), showText).show()
                        }
                    }
                    // This handler has no condition, so the loading display is hidden on success,
                    // failure and cancellation alike.
                    launchCoroutineScope.invokeOnCompletion {
                        context.hideLoading()
                    }
                }
                return true
            }
            })
        }
        // A dismissed picker emits null. Otherwise the flow emits whatever record the interceptor
        // has stored by now, which can still be null.
        if (mediaFile == null) {
            emit(null)
        } else {
            emit(faceRecordRef.element)
        }
    }
}
