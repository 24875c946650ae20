/*
 * Suspends while compressing one image with Luban and resumes through a ContinuationCallback. The
 * output name hashes the source path plus "_compress", so an existing file at that path is
 * returned without compressing. Otherwise Luban writes into targetDir, or into the external cache
 * directory when targetDir is empty. On success, the output is renamed to the hashed name. If
 * renaming fails, it is copied asynchronously to the target path. The built Luban instance is
 * configured and launched by reflection, with focusAlpha set for PNG sources.
 */
package com.prilanor.android.common.upload

import android.content.Context
import android.text.TextUtils
import callback.ResultCallback
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ReflectType
import com.prilanor.android.media.bitmap.compress.CompressFile
import com.prilanor.android.module.api.ApplicationAPI
import compress.CompressCallback
import app.compress.LubanAdapter
import app.file.FileKits
import codec.HashUtils
import app.image.BitmapUtils
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import top.zibin.luban.Luban
import tv.beldetor.app.CoreApplication

/**
 * Supplies the Application context that compressImage needs when it must compress, where a null
 * value throws.
 */
@AutoWired
@JvmField
var applicationApi: ApplicationAPI? = CoreApplication.getInstance()

/**
 * The same path always yields the same name, and it always ends in ".jpeg" whatever the source
 * format.
 */
fun compressedName(path: String): String {
    val name = path + "_compress"
    return "${HashUtils.hash(name, false)}.jpeg"
}

/**
 * A null dir becomes the text "null" through toString.
 */
fun buildCompressPath(path: String, dir: String?): String {
    return dir.toString() + File.separator + compressedName(path)
}

/**
 * ignoreSize is passed to Luban's ignoreBy, the size in KB below which Luban skips compression.
 */
suspend fun compressImage(
    component: ViewComponent,
    path: String,
    targetDir: String? = AppFileProvider.get("temp"),
    ignoreSize: Int = 50
): CompressFile = suspendCancellableCoroutine { continuation ->
    val callback = ContinuationCallback(continuation)
    val compressPath = buildCompressPath(path, targetDir)
    // A hashed output already present is treated as a cached result.
    if (FileKits.arePathsValid(compressPath)) {
        callback.onSuccess(CompressFile(path, compressPath))
    } else {
        val context = applicationApi!!.application
        val compressListener = object : CompressCallback() {
            override fun onStart() {
                callback.onStart()
            }

            override fun onError(e: Throwable?) {
                callback.onError(e)
            }

            override fun onSuccess(file: CompressFile?) {
                val list: (CompressFile?) -> Unit = { cb ->
                    cb?.let {
                        callback.onSuccess(it)
                    }
                }
                // Matching source and output paths are reported as they are, with no rename.
                if (file!!.resPath == file.compressPath) {
                    list(file)
                } else {
                    val compressName =
                        compressedName(file.resPath!!)
                    val renamed = FileKits.renameFile(
                        file.compressPath!!,
                        compressName,
                        true
                    )
                    // This is the same hashed path that the existence check looks up on later
                    // calls.
                    val target = buildCompressPath(file.resPath!!, targetDir)
                    if (renamed) {
                        list(
                            CompressFile(file.resPath, target)
                        )
                    } else {
                        // When renaming fails, the compressed file is copied to target instead,
                        // and the result is reported through ResultCallback built from list and
                        // file.
                        FileKits.copyFileAsync(
                            target,
                            file.compressPath,
                            true,
                            ResultCallback(list, file)
                        )
                    }
                }
            }
        }
        val builder = Luban.with(context).load(path).ignoreBy(ignoreSize).setTargetDir(
            if (TextUtils.isEmpty(
                    targetDir
                )
            ) context.externalCacheDir.absolutePath else targetDir
        ).setCompressListener(
            LubanAdapter(
                compressListener,
                path
            )
        )
        // Any reflection or launch failure is printed and reported through the callback.
        try {
            val isPng = "png".equals(
                BitmapUtils.detectFormat(path),
                ignoreCase = true
            )
            // Luban's built instance is configured and launched by reflection
            val lubanBuilder = ReflectType.fromInstance(ReflectType.fromInstance(builder).invoke("build"))
            // Luban's focusAlpha keeps the alpha channel, so it is enabled only for PNG input.
            lubanBuilder.set("focusAlpha", isPng)
            lubanBuilder.invoke(
                "launch",
                KeyValuePair(
                    Context::class.java,
                    context
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            callback.onError(e)
        }
    }
}
