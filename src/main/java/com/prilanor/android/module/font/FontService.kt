/*
 * Implements the font API as a singleton that mostly hands work to FontManager. Downloads,
 * extraction, cloud-list fetching and downloaded checks are delegated to it. Name lookups read
 * FontManager's systemTypefaces map and fall back to its "DEFAULT" entry or the platform default.
 * The callback-based list fetch is also wrapped as a suspend function for coroutine callers.
 */
package com.prilanor.android.module.font

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import app.download.CacheStateListener
import app.file.FileKits
import com.prilanor.android.componentization.Service
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.FontAPI
import com.prilanor.android.module.entity.TypefaceInfo
import com.prilanor.android.module.font.FontManager.LOGGER
import com.prilanor.android.module.font.FontManager.downloadTypeface
import com.prilanor.android.module.font.FontManager.fetchTypefaceList
import com.prilanor.android.module.font.FontManager.isSystemFont
import com.prilanor.android.module.font.FontManager.resolveTypeface
import com.prilanor.android.module.font.FontManager.systemTypefaces
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

@Service
object FontService : FontAPI {
    override val systemFontName: String
        get() = "系统默认"

    override val systemBoldFontName: String
        get() = "系统加粗"

    override fun downloadFont(
        context: Context,
        typefaceInfo: TypefaceInfo,
        listener: CacheStateListener?,
        handler: Handler?
    ): Cancelable {
        return downloadTypeface(context, typefaceInfo, listener, handler)
    }

    override fun downloadFonts(
        context: Context,
        handler: Handler?,
        fontNames: Array<String>,
        listener: ValueCallback<List<TypefaceInfo>>
    ) {
        LOGGER.e("下载字体：${fontNames.contentToString()}")
        // TypefaceLoadCallback receives the whole fetched list, along with the requested names and
        // the caller's listener, context and handler.
        fetchTypefaceList(context, handler, TypefaceLoadCallback(listener, fontNames, context, handler))
    }

    override fun extractFont(
        context: Context,
        fontInfo: TypefaceInfo,
        callback: ValueCallback<TypefaceInfo>
    ) {
        resolveTypeface(context, fontInfo, callback)
    }

    override suspend fun fetchCloudList(context: Context): List<TypefaceInfo> {
        return suspendCancellableCoroutine {
            it.invokeOnCancellation { _ -> it.cancel() }
            fetchTypefaceList(context, null, ValueCallback<List<TypefaceInfo>> { list ->
                if (it.isActive) {
                    it.resume(list)
                }
            })
        }
    }

    /**
     * Scans "<fontLocalTTF>.font/assets/fonts" and returns the first file whose name ends with any
     * given extension. Files are checked in listing order and extensions in argument order, so
     * with "ttf", "otf" and a directory holding only a.otf, a.otf's path is returned. An empty
     * string is returned if the path is invalid, the directory can't be listed, or nothing
     * matches.
     */
    override fun findFontFile(fontInfo: TypefaceInfo, vararg extensions: String): String {
        if (FileKits.arePathsValid("${fontInfo.fontLocalTTF}.font/assets/fonts")) {
            File("${fontInfo.fontLocalTTF}.font/assets/fonts").listFiles()?.forEach { ttc: File ->
                extensions.forEach { fix: String ->
                    if (ttc.name.endsWith(fix)) {
                        return ttc.absolutePath
                    }
                }
            }
        }
        return ""
    }

    override fun getFontByName(name: String): Typeface? {
        val loader = systemTypefaces
        // An unknown name falls back to the "DEFAULT" entry, which can itself be null.
        return loader[name] ?: loader["DEFAULT"]
    }

    override fun getFontByName(name: String, defaultTypeface: Typeface?): Typeface? {
        val loader = systemTypefaces
        val typeface = loader[name]
        if (typeface != null) return typeface

        // An explicit default wins. Otherwise both system display names map to the "DEFAULT"
        // entry, which may be null, and any other name maps to Typeface.DEFAULT.
        return defaultTypeface ?: if (systemFontName == name) {
            loader["DEFAULT"]
        } else if (systemBoldFontName == name) {
            loader["DEFAULT"]
        } else {
            Typeface.DEFAULT
        }
    }

    override fun hasName(name: String): Boolean {
        return isSystemFont(name)
    }

    override fun isDownloaded(context: Context, fontName: String): Boolean {
        // Builds a TypefaceInfo that carries only the name so the TypefaceInfo overload can be
        // reused.
        val typeface = TypefaceInfo()
        typeface.fontName = fontName
        return isDownloaded(context, typeface)
    }

    override fun isDownloaded(context: Context, fontInfo: TypefaceInfo): Boolean {
        return FontManager.isDownloaded(context, fontInfo)
    }
}
