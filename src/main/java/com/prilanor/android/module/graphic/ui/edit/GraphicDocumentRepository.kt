/*
 * Implements DocumentRepository by fetching document details through a ClipApi service held in a
 * ServiceLazy. It also compresses and uploads a cover bitmap, returning only the uploaded file's
 * key.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.graphics.Bitmap
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MDocument
import com.prilanor.android.module.graphic.repository.DocumentRepository
import com.prilanor.android.module.graphic.viewmodel.DocumentSocketRepository
import app.compress.ImageCompressor
import app.file.FileKits
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.ServiceLazy

class GraphicDocumentRepository internal constructor(
    repository: DocumentSocketRepository = DocumentSocketRepository()
) : DocumentRepository {

    private val apiHolder: ServiceLazy<ClipApi> = ServiceLazy(ClipApi::class.java)

    override suspend fun loadDocument(
        documentId: String,
        forceRefresh: Boolean,
        useCache: Boolean
    ): MDocument {
        // Both flags pass straight to documentDetail; a null response throws NullPointerException
        // through !! instead of returning.
        return apiHolder.value.documentDetail(documentId, forceRefresh, useCache)!!
    }


    /**
     * 上传剪切的封面图片
     *
     * @param bitmap 原始项目封面图
     * @return 上传后的项目封面图片地址
     */
    suspend fun uploadPreviewImageOrNull(
        bitmap: Bitmap?
    ): String? {
        bitmap ?: return null
        try {
            val params = CompressParams(524288L, baseDimension = 1280).apply {
                compressPath = AppFileProvider.get("temp", System.currentTimeMillis().toString())
            }
            // 压缩图片并写入临时文件
            val isSuccess = withContext(Dispatchers.IO) {
                val compressed = ImageCompressor.compress(bitmap, params)
                // The upload runs only if compression gives a result, needsCompression is true and
                // the write to compressPath succeeds; otherwise null is returned.
                compressed != null && compressed.needsCompression(params) &&
                    FileKits.writeStreamToFile(compressed.stream, params.compressPath)
            }
            if (!isSuccess) return null
            // Unlike BitmapUploader, this returns only the key of the upload result.
            return uploadSuspendPlain(
                component = null,
                filePath = params.compressPath,
                vtype = "image",
                page = "document"
            ).key
        } catch (e: CancellationException) {
            // Cancellation propagates; any other Throwable ends in the null return.
            throw e
        } catch (ignore: Throwable) {

        } finally {
            // The bitmap is recycled after any outcome past the null check, so callers must not
            // use it afterwards.
            bitmap.recycle()
        }
        return null
    }

    suspend fun compositeDocument() {
        throw NullPointerException()
    }
}
