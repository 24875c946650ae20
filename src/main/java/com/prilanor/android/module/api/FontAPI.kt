/*
 * Declares font lookup and download. Typefaces are found by name, with an optional fallback. Cloud
 * fonts listed as TypefaceInfo can be downloaded, extracted and located on disk. downloadFont
 * returns a Cancelable and reports through a CacheStateListener on an optional Handler.
 * downloadFonts and extractFont report through a ValueCallback instead.
 */
package com.prilanor.android.module.api

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import app.download.CacheStateListener
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.entity.TypefaceInfo

@Api
interface FontAPI {
    
    companion object {
        const val DEFAULT = "DEFAULT"
        const val DEFAULT_BOLD = "DEFAULT_BOLD"
    }
    
    val systemFontName: String
    val systemBoldFontName: String
    
    fun getFontByName(name: String): Typeface?
    
    fun getFontByName(
        name: String,
        defaultTypeface: Typeface?
    ): Typeface?
    
    suspend fun fetchCloudList(context: Context): List<TypefaceInfo>
    
    /**
     * Because extensions is a vararg, zero or more suffixes may be passed. The result is always a
     * non-null String.
     */
    fun findFontFile(
        fontInfo: TypefaceInfo,
        vararg extensions: String
    ): String
    
    fun isDownloaded(context: Context, fontName: String): Boolean
    
    fun isDownloaded(context: Context, fontInfo: TypefaceInfo): Boolean
    
    fun hasName(name: String): Boolean
    
    fun downloadFont(
        context: Context,
        typefaceInfo: TypefaceInfo,
        listener: CacheStateListener?,
        handler: Handler?
    ): Cancelable
    
    fun downloadFonts(
        context: Context,
        handler: Handler?,
        fontNames: Array<String>,
        listener: ValueCallback<List<TypefaceInfo>>,
    )
    
    fun extractFont(
        context: Context,
        fontInfo: TypefaceInfo,
        callback: ValueCallback<TypefaceInfo>
    )
    
}
