/*
 * Draws a View's current contents into an RGB_565 bitmap and saves it as a JPEG in the "temp"
 * directory, returning that file's path. The caller's hooks run before and after the capture.
 */
package com.prilanor.android.shanjian.helper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.image.BitmapUtils
import app.thumb.TimestampBuilder
import com.prilanor.android.common.module.file.AppFileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import codec.HashUtils

object CoverHelper {
    // 主线程创建bitmap 子线程压缩保存
    suspend fun createCover(
        view: View,
        beforeCapture: () -> Unit = {},
        afterCapture: () -> Unit = {}
    ): String {
        // Runs on the caller's dispatcher, before the switch to Main.
        beforeCapture()
        val filename =
            HashUtils.hash(TimestampBuilder.appendTimestamp(StringBuilder("cover_")), false) + ".jpg"
        val coverFile = StringBuilder().append(AppFileProvider.get("temp")).append(File.separator).append(filename).toString()
        val bitmap = withContext(Dispatchers.Main) {
            // createBitmap throws if the view's width or height is zero, for example before
            // layout.
            val img = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
            Canvas(img).also {
                view.draw(it)
            }
            return@withContext img
        }
        // Runs once drawing is done but before the file is written, so the UI can be restored
        // without waiting for disk IO.
        afterCapture()
        withContext(Dispatchers.IO) {
            BitmapUtils.saveBitmap(coverFile, bitmap, Bitmap.CompressFormat.JPEG)
        }
        // The path is returned only after the save completes.
        return coverFile
    }
}
