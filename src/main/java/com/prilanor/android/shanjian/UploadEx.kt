/*
 * Uploads files after first re-encoding images whose format is unrecognized into a PNG temp file.
 * Both overloads run transformPath and pass the resulting path on to an uploader. The first one
 * forwards component and the options. The second passes null as the component to
 * uploadSuspendPlain.
 */
package com.prilanor.android.shanjian

import android.graphics.Bitmap
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspend
import com.prilanor.android.common.upload.multiple.uploadSuspendPlain
import app.image.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 无法识别格式的图片先转存为 PNG
 * */
private suspend fun transformPath(path: String, transform: String): String =
    if (transform == "image" && BitmapUtils.detectFormat(path) == "unknown") {
        // Decoding and saving run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            // The temp file name comes from the current time in milliseconds.
            val outPath = AppFileProvider.get("temp", System.currentTimeMillis().toString())
            val option = BitmapUtils.readImageInfo(path)
            val bitmap = BitmapUtils.decodeFile(path, option.pixelFormat, option.flags, true, false)
            // If saving fails, the original path is returned and the upload proceeds with the
            // unconverted file.
            if (!BitmapUtils.saveBitmap(outPath, bitmap, Bitmap.CompressFormat.PNG)) {
                // 转换失败, 使用原名
                path
            } else {
                outPath
            }
        }
    } else {
        // If transform isn't "image", format detection is skipped entirely. Known formats also
        // keep their original path.
        path
    }

suspend fun uploadSuspendCompat(
    component: ViewComponent?,
    path: String,
    transform: String,
    scope: String,
    obsScene: String,
    syncWait: Boolean
): SuccessEntity? {
    // Conversion must finish before upload so the uploader receives the readable file.
    val newPath = transformPath(path, transform)
    return uploadSuspend(component, newPath, transform, scope, obsScene, syncWait)
}

suspend fun uploadSuspendCompat(
    component: ViewComponent?,
    path: String,
    transform: String,
    scope: String
): SuccessEntity? {
    val newPath = transformPath(path, transform)
    return uploadSuspendPlain(null, newPath, transform, scope)
}
