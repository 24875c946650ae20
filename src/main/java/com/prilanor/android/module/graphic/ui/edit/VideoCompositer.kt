/*
 * Builds a video render request from an edited document by optionally compressing and uploading a
 * preview bitmap, then converting the document and its scene themes for
 * documentApi.compositeVideo. The upload runs first, and its failure yields a null key instead of
 * stopping the request. When pendingTaskId is already set, only that id and the cover path are
 * sent, and the document data is ignored.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.graphics.Bitmap
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.model.RenderTask
import com.prilanor.android.module.graphic.toDocumentSaveWithoutThemes
import com.prilanor.android.shanjian.viewmodle.BottomViewModel
import app.compress.ImageCompressor
import app.file.FileKits
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.scene.ThemeSaveConverter
import com.prilanor.android.module.graphic.ui.dialog.ConsumeRightsDialog
import java.util.concurrent.CancellationException

class VideoCompositer(
    val viewComponent: ViewComponent,
    viewModel: BottomViewModel,
    cancelScopeOnDestroy: Boolean = false
) : VideoCompositeHandler(viewComponent, viewModel, cancelScopeOnDestroy) {

    /**
     * Compresses the preview bitmap, uploads it and returns the upload key,
     * or null when there is no bitmap or compression/upload fails.
     * The bitmap is always recycled once a compression attempt was made.
     */
    private suspend fun uploadPreviewImageOrNull(previewBitmap: Bitmap?): String? {
        previewBitmap ?: return null
        return try {
            val filename = System.currentTimeMillis().toString()
            // The first argument, 512 * 1024L, evaluates to 524288 as a Long, and the compressed
            // file goes to a temp path named after the current time in milliseconds.
            val compressParams = CompressParams(512 * 1024L, baseDimension = 1280).apply {
                compressPath = AppFileProvider.get("temp", filename)
            }
            val result = withContext(Dispatchers.IO) {
                // Result is true only when the compressor returns a value, needsCompression holds
                // and the stream is written; && short-circuits, so no file is written otherwise.
                when (val compressResult = ImageCompressor.compress(previewBitmap, compressParams)) {
                    null -> false
                    else -> compressResult.needsCompression(compressParams) && FileKits.writeStreamToFile(compressResult.stream, compressParams.compressPath)
                }
            }
            // Without a written file there is no upload, so the method returns null.
            val upload = if (result) uploadSuspendPlain(null, compressParams.compressPath, "image", "document") else null
            previewBitmap.recycle()
            upload?.key
        } catch (e: CancellationException) {
            previewBitmap.recycle()
            throw e
        } catch (t: Throwable) {
            previewBitmap.recycle()
            null
        }
    }

    override suspend fun requestRenderTask(
        document: MDocument,
        dest: Int,
        previewBitmap: Bitmap?,
        coverPath: String?
    ): RenderTask? {
        val templateId = document.id
        val name = document.title
        val previewImageKey = uploadPreviewImageOrNull(previewBitmap)
        val save = document.toDocumentSaveWithoutThemes()
        val themeList = ThemeSaveConverter.toSceneThemeSave(document).sceneThemeList
        return when {
            // An empty pendingTaskId selects the full request, whose last argument is the negation
            // of ConsumeRightsDialog.isNeedConsumeTips().
            pendingTaskId.isEmpty() -> documentApi.compositeVideo(
                templateId,
                name,
                false,
                dest,
                previewImageKey,
                save,
                themeList,
                coverPath,
                !ConsumeRightsDialog.isNeedConsumeTips()
            )
            else -> documentApi.compositeVideo(templateId, pendingTaskId, coverPath)
        }
    }
}
