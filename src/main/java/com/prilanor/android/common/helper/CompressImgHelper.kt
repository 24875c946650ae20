/*
 * Shrinks an image file on the IO dispatcher when its size exceeds a byte limit or its longest
 * side exceeds a pixel limit, and returns the path to use afterwards. Only jpg and png are
 * compressed, with both limits passed in CompressParams. The output goes to a destination from
 * AppFileProvider named by the current time, and that path is returned only when the write
 * succeeds; otherwise the source path comes back.
 */
package com.prilanor.android.common.helper

import android.graphics.Bitmap
import app.compress.ImageCompressor
import app.file.FileKits
import app.image.BitmapUtils
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.logcat.Logcat
import com.prilanor.android.media.bitmap.compress.CompressParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CompressImgHelper {

    private val logger: Logcat = Logcat(javaClass.simpleName, null)

    /**
     * 压缩图像
     * @param maxSizeInBytes 最大允许的文件字节数
     * @param maxSideLimit 图片最大的边界，超出时会执行适当压缩
     */
    suspend fun compressImageOrNull(srcPath: String, maxSizeInBytes: Long, maxSideLimit: Int): String? {
        // Starts as the source path and is replaced only by a successful write, so the result is
        // never null.
        var compressPath = srcPath
        withContext(Dispatchers.IO) {
            val fileSizeBytes = FileKits.getFilesSize(srcPath)
            val needLimitSize = fileSizeBytes > maxSizeInBytes

            // 图片的高宽信息
            val srcInfo = BitmapUtils.readImageInfo(srcPath)
            // Example: a 3000x2000 image has a longest side of 3000, which is above a maxSideLimit
            // of 2048, so it is compressed.
            val maxSideSize = srcInfo.width.coerceAtLeast(srcInfo.height) // 图片的任意一边超出都需要压缩
            val needLimitDegree = maxSideSize > maxSideLimit

            if (needLimitSize || needLimitDegree) {
                // compress
                val destPath = AppFileProvider.get("temp", "${System.currentTimeMillis()}")
                logger.debug("需要压缩图片生成的目标文件地址 ：$destPath")

                val params = CompressParams().also { p ->
                    p.baseDimension = maxSideLimit
                    p.compressedBytes = maxSizeInBytes
                }

                val pxCompressType = BitmapUtils.detectFormat(srcPath)
                when (pxCompressType) {
                    "jpg" -> {
                        params.format = Bitmap.CompressFormat.JPEG
                    }
                    "png" -> {
                        params.format = Bitmap.CompressFormat.PNG
                    }
                    else -> {
                        logger.debug("暂不支持压缩当前图片文件格式 $pxCompressType")
                        // Formats other than jpg and png keep the original path and never reach
                        // the compressor.
                        compressPath = srcPath // 直接返回原地址
                        return@withContext
                    }
                }

                // A null result, a result that needsCompression rejects, or a failed write all
                // keep the source path.
                ImageCompressor.compressFile(srcPath, params)?.let {
                    if (it.needsCompression(params) && FileKits.writeStreamToFile(
                            it.stream,
                            destPath
                        )
                    ) {
                        compressPath = destPath
                    }
                }
            }
        }
        return compressPath
    }

}
