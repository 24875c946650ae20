/*
 * Returns true only if compression yields a result, its needsCompression check passes, and its
 * stream is written to compressPath; otherwise false.
 */
package com.prilanor.android.module.graphic.viewmodel

import android.graphics.Bitmap
import app.compress.ImageCompressor
import app.file.FileKits
import com.prilanor.android.media.bitmap.compress.CompressParams

internal fun isCompressSuccess(previewBitmap: Bitmap, params: CompressParams): Boolean {
    return ImageCompressor.compress(previewBitmap, params)?.run {
        needsCompression(params) && FileKits.writeStreamToFile(stream, params.compressPath)
    } == true
}
