/*
 * Preloads the start of media URLs into an ExoPlayer Cache. A PreloadingWorker, run as a Runnable,
 * checks whether the range is already cached and asks the server for Content-Length with a HEAD
 * request. It then blocks in a CacheWriter until the range is written or the writer is cancelled.
 * Workers are kept in a size-bounded LRU keyed by URL. When an entry is pushed out while its
 * future is still running, that worker is stopped, and every worker removes its own entry when it
 * finishes, fails or stops.
 */
package com.prilanor.android.player.exo

import android.content.Context
import android.net.Uri
import android.util.LruCache
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.ref.WeakReference
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class LruExoPreLoader @JvmOverloads constructor(
    context: Context,
    cacheDirectory: String?,
    private val preloadBytes: Long = 1204000L,
    private val offset: Long = 0,
    maxCanPreloadSize: Int = 10,
    private val cacheBytes: Long = 307200000L,
    isOutputLogcat: Boolean = true
) {
    private val tag: String = "ExoPreLoader"
    /**
     * Only a worker whose weakly held future is still reachable and not done is stopped; a cleared
     * or unset reference leaves it running.
     */
    private val lru: PreloadLruCache<String, PreloadingWorker> = PreloadLruCache(maxCanPreloadSize) { worker ->
        val future: Future<*>? = worker.future?.get()
        if (future != null && !future.isDone) {
            " overSize url-> ${worker.url}"

            worker.stop()
        }

    }
    private val cache: Cache = ExoDataSourceHelper.getCache(cacheDirectory)
    private val dataSourceFactory: DataSource.Factory
    /**
     * Because the queue is unbounded, tasks wait in it once the three core threads are busy.
     */
    private val executor = ThreadPoolExecutor(3, 5, 1, TimeUnit.MINUTES, LinkedBlockingQueue())
    private val httpClient: OkHttpClient = OkHttpClient.Builder().dispatcher(Dispatcher(executor)).build()

    init {
        val helper = ExoDataSourceHelper(context, "", isOutputLogcat)
        dataSourceFactory = helper.getDataSourceFactory()
    }

    /**
     * Calls onEvicted only for size-driven evictions; remove() and replacing put() calls pass
     * evicted as false and do not trigger it.
     */
    class PreloadLruCache<K, V>(maxSize: Int, private val onEvicted: (V) -> Unit) : LruCache<K, V>(maxSize) {
        override fun entryRemoved(evicted: Boolean, key: K, oldValue: V, newValue: V) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            if (evicted && oldValue != null) {
                onEvicted(oldValue)
            }
        }
    }

    inner class PreloadingWorker(val url: String) : Runnable, CacheWriter.ProgressListener {
        /**
         * Held weakly and set by whoever submits the worker; both stop and the eviction callback
         * read it.
         */
        var future: WeakReference<Future<*>>? = null

        /**
         * Set when the worker is done or stopped; stop also cancels the running CacheWriter.
         */
        private val finished = AtomicBoolean(false)

        @Volatile
        private var writer: CacheWriter? = null

        /**
         * Cancelling the writer makes a blocked cache() call end. lru.remove does not call
         * onEvicted, so stopping from the eviction callback does not recurse.
         */
        fun stop() {
            future?.get()?.cancel(true)
            finished.set(true)
            writer?.cancel()
            "stop -> $url"
            lru.remove(url)
        }

        override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
            // Once every requested byte is cached, the worker counts as finished and drops its
            // entry.
            if (bytesCached >= requestLength) {
                "cacheEnd $url"
                finished.set(true)
                lru.remove(url)
            }
        }

        override fun run() {
            try {
                // Checked before any network call, so a cached URL costs no request.
                if (cache.isCached(url, offset, preloadBytes)) {
                    "hasCache -> $url"
                    stop()
                } else {
                    var request = Request.Builder().url(url).method("HEAD", null).build()
                    // A missing or unparsable header falls back to half of preloadBytes. With the
                    // default 1204000, that is 602000, while a Content-Length of 500000 gives
                    // bytes = 500000.
                    val contentLength =
                        httpClient.newCall(request).execute().use { it.header("Content-Length") }?.toLongOrNull()
                            ?: preloadBytes / 2

                    val bytes = min(contentLength, preloadBytes)

                    // Checked again because the range may have been cached while the HEAD call was
                    // in flight.
                    if (cache.isCached(url, offset, preloadBytes)) {
                        "hasCache -> $url"
                        stop()
                    } else {
                        val dataSource = dataSourceFactory.createDataSource()
                        // The range starts at offset and spans bytes; the cache key is null.
                        val dataSpec = DataSpec(Uri.parse(url), offset, bytes, null)
                        // Blocks this pool thread until the range is cached or stop() cancels the writer.
                        CacheWriter(CacheDataSource(cache, dataSource), dataSpec, null, this).also { writer = it }.cache()
                        "cache Star -> $url"
                    }
                }
            } catch (e: Exception) {
                "cache error -> $url"
                e.printStackTrace()
                // Any failure, including the exception raised when stop() cancels the writer, ends
                // here and stops the worker.
                stop()
            } finally {
                // Runs on every exit path, so the entry never outlives its run.
                lru.remove(url)
            }
        }
    }
}
