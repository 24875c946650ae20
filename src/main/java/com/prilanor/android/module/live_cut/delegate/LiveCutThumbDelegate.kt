/*
 * Holds thumbnail state for the live cut video editor. It keeps the video path and a thumbnail
 * helper; ThumbLoadTask stores that helper so destroy can release it. A process-wide ThumbPool is
 * filled by ThumbLoadCallback once all frames for a path have arrived. isCached asks the download
 * manager whether a URL is fully present in the temp directory. Playback queries are passed to
 * PlaybackDefaults.
 */
package com.prilanor.android.module.live_cut.delegate

import android.graphics.Bitmap
import android.util.LruCache
import app.downloader.DownloadManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.module.file.AppFileProvider
import com.prilanor.android.media.thumb.ThumbHelper
import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding

class LiveCutThumbDelegate(
    val viewComponent: ViewComponent,
    private val binding: ActLiveCutVideoEditBinding,
    delegate: LiveCutVideoEditDelegate
) : PlaybackDelegate {

    private val tempDir = AppFileProvider.get("temp")
    var videoPath = ""

    companion object {
        /**
         * One pool lives in the companion, so every delegate instance shares the same cache.
         */
        val pool = ThumbPool()
    }

    /**
     * 缓存视频缩略图
     */
    class ThumbPool {
        private val lock = Any()
        private class BitmapLruCache(maxSize: Int) : LruCache<String, ArrayList<Bitmap>>(maxSize) {
            override fun sizeOf(
                key: String,
                value: ArrayList<Bitmap>?,
            ): Int {
                // Entries are weighed by their total bitmap bytes, so the limit is in bytes; for
                // example, ten 100 KB frames count as 1 MB.
                return value?.sumOf { it.allocationByteCount } ?: super.sizeOf(key, value)
            }
        }

        private val thumbCache = lazy {
            val maxMemory = Runtime.getRuntime().maxMemory()
            // The cache is created on the first set, with a budget of an eighth of the heap limit,
            // for example 32 MB of a 256 MB maximum.
            BitmapLruCache((maxMemory / 8).toInt())
        }

        operator fun set(path: String, count: Int, list: ArrayList<Bitmap>) {
            synchronized(lock) {
                // The key joins the path and the frame count, so the same video at another count
                // is a separate entry.
                thumbCache.value.put("${path}_$count", list)
            }
        }
    }

    var thumbHelper: ThumbHelper? = null

    fun isCached(url: String): Boolean {
        // An empty URL is never treated as cached and does not reach the download manager.
        if (url.isEmpty()) return false
        return DownloadManager.create(viewComponent.appContext)
            .probeCacheState(tempDir, url).isComplete
    }

    override fun isPlaying(): Boolean = PlaybackDefaults.defaultIsPlaying(this)

    override fun pause() = PlaybackDefaults.defaultPause(this)

    override fun destroy() {
        thumbHelper?.release()
    }
}
