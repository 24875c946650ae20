/*
 * Compresses a local image into a cached temp file and uploads files through UploadManager, both
 * as suspend functions for subclasses. createCompressParams picks the settings and a deterministic
 * cache path. compressImage reuses that path if a file already exists there; otherwise it
 * compresses on ioDispatcher and re-encodes WEBP output to JPEG. uploadImage turns the
 * callback-based upload into a coroutine through UploadCallback. The OrNull variants turn failures
 * into null but still let cancellation through.
 */
package com.prilanor.android.module.graphic.segment

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import app.compress.ImageCompressor
import app.file.FileKits
import app.image.BitmapUtils
import app.upload.UploadEntity
import app.upload.UploadRecordConfig
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.UploadManager
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.module.api.ApplicationAPI
import com.prilanor.android.module.api.segment.SegmentAPI
import com.prilanor.android.module.segment.SegmentService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import codec.HashUtils
import tv.beldetor.app.CoreApplication
import java.util.concurrent.CancellationException

@DoNotStrip
abstract class GraphicSegment {

    /**
     * Defaults to the running application instance; uploadImage reads its application to obtain
     * the UploadManager.
     */
    @AutoWired
    @Transient
    var applicationAPI: ApplicationAPI = CoreApplication.getInstance()

    @AutoWired
    @Transient
    var segmentAPI: SegmentAPI = SegmentService

    /**
     * io线程
     */
    open val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO

    /**
     * Tag
     */
    open val segmentTag: String get() = javaClass.simpleName

    /**
     * 构建压缩参数
     * @param imagePath 文件路径
     */
    private fun createCompressParams(imagePath: String): CompressParams {
        // Defaults are a baseDimension of 1280, also used as the decode size in toJPGIfWEBP, and a
        // target of 3 * 1024 * 1024 = 3,145,728 bytes.
        val params = CompressParams()
        params.baseDimension = 1280
        params.compressedBytes = 1024 * 1024 * 3L
        // An unrecognised format returns early, with no format set, no onCreateCompressParams call
        // and no compressPath assigned.
        val format = when(BitmapUtils.detectFormat(imagePath)) {
            "jpg" -> Bitmap.CompressFormat.JPEG
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> return params
        }
        params.format = format
        // The hook runs before hashing, so subclass changes feed into params.hashCode() and
        // therefore into the cache file name.
        onCreateCompressParams(params)
        // Hashing segmentTag, params.hashCode() and the source path maps the same segment,
        // settings and image to the same temp file.
        params.compressPath = AppFileProvider.get("temp", HashUtils.hash("$segmentTag-${params.hashCode()}-${imagePath}", false))
        return params
    }

    /**
     * 压缩参数回调
     */
    open fun onCreateCompressParams(params: CompressParams) {}

    /**
     * 把图片转化为jpg格式
     * @param path 原图片路径
     * @param expectSize 期望大小
     * @return 原图片路径[path]或者新的路径
     */
    @WorkerThread
    private fun toJPGIfWEBP(path: String, expectSize: Int): String {
        // Only WEBP files are converted; other formats pass through unchanged.
        if (BitmapUtils.detectFormat(path) != "webp") {
            return path
        }
        val bitmap = BitmapUtils.loadBitmap(path, expectSize)
        // The timestamp name keeps this file apart from the hashed cache file. A failed save
        // returns the original path, which compressImage treats as no conversion.
        val newPath = AppFileProvider.get("temp", "${System.currentTimeMillis()}.jpg")
        return if (BitmapUtils.saveBitmap(newPath, bitmap, Bitmap.CompressFormat.JPEG)) {
            newPath
        } else {
            path
        }
    }

    /**
     * 压缩文件
     * @param imagePath 原文件路径
     * @return 压缩文件路径，压缩失败会抛出异常
     */
    suspend fun compressImage(imagePath: String): Pair<String, UploadRecordConfig> {
        val params = createCompressParams(imagePath)
        val config = UploadRecordConfig(imagePath, compressParamsHashCode = params.hashCode())
        val ret = params.compressPath to config
        // A valid file already at the hashed path is returned without compressing again, so
        // repeated calls for the same image skip the work.
        if (FileKits.isValidPath(params.compressPath)) {
            return ret
        }
        return withContext(ioDispatcher) {
            var success = false
            val dst = ImageCompressor.compressFile(imagePath, params)
            // The stream is written only when needsCompression reports true. A null result or
            // false leaves success false and ends in the exception below.
            if (dst?.needsCompression(params) == true) {
                success = FileKits.writeStreamToFile(dst.stream, params.compressPath)
            }
            if (success) {
                val oldPath = params.compressPath
                val newPath = toJPGIfWEBP(oldPath, params.baseDimension)
                if (newPath != oldPath) {
                    success = if (FileKits.arePathsValid(newPath)) {
                        FileKits.arePathsValid(oldPath)
                        // The JPEG is copied back over the hashed path so the returned path stays
                        // the same, and the temp JPEG is deleted either way.
                        FileKits.copyFile(newPath, oldPath)
                    } else {
                        false
                    }
                    FileKits.deleteFilesNonRecursive(newPath)
                }
            }
            if (success) {
                ret
            } else {
                throw IllegalArgumentException("压缩失败")
            }
        }
    }

    /**
     * 压缩文件，失败返回null，取消时继续抛出
     */
    suspend fun compressImageOrNull(imagePath: String): Pair<String, UploadRecordConfig>? {
        return try {
            compressImage(imagePath)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still stops; any other failure becomes
            // null.
            if (e is CancellationException) throw e
            null
        }
    }

    /**
     * 显示项目级loading，不能被用户取消
     */
    inline fun <R> ViewComponent.showForceLoading(msg: String, block: () -> R): R {
        // The finally block hides the loading even when block throws or the coroutine is
        // cancelled.
        showForceLoading(msg)
        try {
            return block()
        } finally {
            hideLoading()
        }
    }

    /**
     * 上传文件
     * @param imagePath 文件
     * @param fileScene 文件场景
     */
    suspend fun uploadImage(imagePath: String, fileScene: String, config: UploadRecordConfig? = null): SuccessEntity {
        // Suspends until UploadCallback resumes with a SuccessEntity or an exception.
        return suspendCancellableCoroutine { continuation ->
            val uploadManager = UploadManager.getInstance(applicationAPI.application)
            val uploadEntity = UploadEntity.create(imagePath, "image", fileScene)
            uploadEntity.recordConfig = config
            // Calls to upload are serialised on the shared manager instance.
            synchronized(uploadManager) {
                uploadManager.upload(null, uploadEntity, UploadCallback(continuation, imagePath))
            }
        }
    }

    /**
     * 上传文件，失败返回null，取消时继续抛出
     */
    suspend fun uploadImageOrNull(imagePath: String, fileScene: String, config: UploadRecordConfig? = null): SuccessEntity? {
        return try {
            uploadImage(imagePath, fileScene, config)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            null
        }
    }
}
