package com.prilanor.android.player.exo

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.prilanor.android.logcat.Logcat
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The video preload cache (written from its callers, ScrollPreloader and the video stream page):
 * the first [preloadBytes] of each url go into [cache]; once the cache holds more than
 * [maxCacheFiles] such heads, the preloader trims it before queueing the next url.
 */
class ExoCacheCleaner(
    context: Context,
    cacheDirectory: String,
    private val preloadBytes: Long,
    maxCacheFiles: Int = 6
) {
    /** The one cache of that folder, shared with the player (the helper opens its database first). */
    val cache = ExoDataSourceHelper(context, "", true).let { ExoDataSourceHelper.getCache(cacheDirectory) }

    val cacheLimit: Long = preloadBytes * maxCacheFiles

    /** Running preloads by url; a url leaves when its task ends. */
    val tasks = ConcurrentHashMap<String, PreloadTask>()

    /** The queue is unbounded, so the pool never grows past its 3 core threads. */
    val executor = ThreadPoolExecutor(3, 5, 1, TimeUnit.MINUTES, LinkedBlockingQueue())

    private val dataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())

    private val logger = Logcat("ExoCacheCleaner", null)

    fun String.logcat() = logger.d(this)

    /** Stops every preload still queued or running (the stream page plays instead). */
    fun forceRelease() {
        tasks.values.forEach { it.stop() }
        tasks.clear()
    }

    inner class PreloadTask(val url: String) : Runnable {
        var future: WeakReference<Future<*>>? = null

        @Volatile
        private var writer: CacheWriter? = null

        fun stop() {
            writer?.cancel()
            future?.get()?.cancel(true)
        }

        override fun run() {
            try {
                if (cache.isCached(url, 0, preloadBytes)) {
                    "hasCache -> $url".logcat()
                } else {
                    val dataSpec = DataSpec(Uri.parse(url), 0, preloadBytes)
                    CacheWriter(dataSourceFactory.createDataSource(), dataSpec, null, null).also {
                        writer = it
                    }.cache()
                    "cached -> $url".logcat()
                }
            } catch (e: Exception) {
                "cache error -> $url".logcat()
            } finally {
                tasks.remove(url, this)
            }
        }
    }
}
