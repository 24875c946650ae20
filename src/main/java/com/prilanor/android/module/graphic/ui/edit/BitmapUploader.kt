/*
 * Compresses a non-null bitmap on the IO dispatcher into a temporary file and uploads that file as
 * an image, returning the upload result, or null if any step fails.
 */
package com.prilanor.android.module.graphic.ui.edit

import android.graphics.Bitmap
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.media.bitmap.compress.CompressParams
import app.compress.ImageCompressor
import app.file.FileKits
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 位图上传
 *
 */
class BitmapUploader {

    /**
     * 上传剪切的封面图片
     *
     * @param bitmap 原始项目封面图
     * @return 上传结果，失败时为 null
     */
    suspend fun uploadPreviewImageOrNull(
        bitmap: Bitmap?
    ) : SuccessEntity? {
        bitmap ?: return null
        try {
            val params = CompressParams(524288L, baseDimension = 1280).apply {
                compressPath = AppFileProvider.get("temp", System.currentTimeMillis().toString())
            }
            // 压缩图片并写入临时文件
            val isSuccess = withContext(Dispatchers.IO) {
                val compressed = ImageCompressor.compress(bitmap, params)
                // The upload needs all three to hold: a compression result, needsCompression
                // returning true for these params, and a successful write to compressPath.
                compressed != null && compressed.needsCompression(params) &&
                    FileKits.writeStreamToFile(compressed.stream, params.compressPath)
            }
            if (!isSuccess) return null
            val successEntity = uploadSuspendPlain(
                component = null,
                filePath = params.compressPath,
                vtype = "image",
                page = "document"
            )
            return successEntity
        } catch (e: CancellationException) {
            // Rethrown so that cancellation still stops the coroutine; every other Throwable falls
            // through to the null return.
            throw e
        } catch (ignore: Throwable) {

        } finally {
            // Runs on every path after the null check, including the early null return, so the
            // caller must not use the bitmap afterwards.
            bitmap.recycle()
        }
        return null
    }
}
