/*
 * Prepares the first picked image and hands it to the holder for upload. A webp image is first
 * re-saved as jpg. An image over 10 MiB or past the 4000 dimension check is compressed into a temp
 * file. Width and height are swapped for rotated images. Any exception during preparation ends the
 * call without an upload.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.Bitmap
import app.compress.ImageCompressor
import app.file.FileKits
import app.image.BitmapUtils
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.media.content.MediaFile

fun pickStickerImage(images: ArrayList<MediaFile>?, holder: LocalStickerHolder) {
    images ?: return
    if (images.isEmpty()) {
        return
    }
    // Only the first picked file is used.
    val imageUri: String? = images.first().uri
    val uploadFile = runCatching {
        var imageStream: String? = imageUri
        val format = BitmapUtils.detectFormat(imageStream)
        // webp 图片先转存为 jpg
        if ("webp" == format) {
            val bitmap = BitmapUtils.loadBitmap(imageStream, 2000)
            val temp = AppFileProvider.get("temp", "${System.currentTimeMillis()}.jpg")
            // If saving the jpg fails, the original webp path is kept.
            if (BitmapUtils.saveBitmap(temp, bitmap, Bitmap.CompressFormat.JPEG)) {
                imageStream = temp
            }
        }
        // 超过10M或边长超过4000时压缩
        val needCompressedByteSize = FileKits.getFilesSize(imageStream) > (10 * 1024 * 1024)
        val imageInfo = BitmapUtils.readImageInfo(imageStream)
        val needCompressedByteDimension = maxOf(imageInfo.pixelFormat, imageInfo.flags) > 4000
        if (needCompressedByteSize || needCompressedByteDimension) {
            val temp = AppFileProvider.get("temp", "${System.currentTimeMillis()}")
            val params = CompressParams()
            params.baseDimension = 4000
            params.compressedBytes = 10L * 1024 * 1024
            val compressor = ImageCompressor.compressFile(imageStream, params)
            // The compressed temp file replaces the path only if a compressor exists, reports that
            // compression is needed, and writes successfully.
            if (null != compressor && compressor.needsCompression(params) &&
                FileKits.writeStreamToFile(compressor.stream, temp)
            ) {
                imageStream = temp
            }
        }
        return@runCatching imageStream
    }.getOrNull() ?: return
    val uploadImage = MediaFile(uploadFile)
    uploadImage.run {
        // Orientation 90 or 270 swaps the sides, so a 4000x3000 file is reported as 3000x4000; uri
        // here is the prepared file's.
        if (orientation % 180 == 0) {
            holder.uploadImage(uri, width, height)
        } else {
            holder.uploadImage(uri, height, width)
        }
    }
}
