/*
 * Compresses on the IO dispatcher, and only on success uploads the file at compressPath, returning
 * its key; otherwise null.
 */
package com.prilanor.android.module.graphic.viewmodel

import android.graphics.Bitmap
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import com.prilanor.android.media.bitmap.compress.CompressParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

// Compresses the preview, uploads it and returns the uploaded key; the bitmap is always recycled
internal suspend fun DocumentViewModel.uploadPreviewImageOrNull(
    previewBitmap: Bitmap,
    params: CompressParams
): String? = try {
    val isSuccess = withContext(Dispatchers.IO) { isCompressSuccess(previewBitmap, params) }
    if (isSuccess)
        uploadSuspendPlain(null, params.compressPath, "image", "document").key else null
} catch (e: CancellationException) {
    // Cancellation is rethrown so the coroutine still cancels rather than returning null.
    throw e
} catch (e: Throwable) {
    // Any other error, including a failed upload, yields null.
    null
} finally {
    previewBitmap.recycle()
}
