package com.prilanor.android.media.thumb

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import app.thumb.ThumbFrame

/**
 * Loads the frames a [ThumbRequest] asks for on its own thread, from the moment it is made, and hands each to
 * the callback on the main thread (set it right after making the helper). [release] stops it.
 */
class ThumbHelper(context: Context, private val request: ThumbRequest) {

    interface ThumbCallback {
        fun onFrameLoad(thumbFrame: ThumbFrame)
    }

    private val appContext = context.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())
    private val worker = HandlerThread("thumb-helper").apply { start() }
    private var callback: ThumbCallback? = null

    @Volatile
    private var released = false

    init {
        Handler(worker.looper).post { load() }
    }

    fun setCallback(callback: ThumbCallback?) {
        this.callback = callback
    }

    fun release() {
        released = true
        worker.quitSafely()
    }

    private fun load() {
        val retriever = MediaMetadataRetriever()
        try {
            if (request.path.contains("://")) retriever.setDataSource(appContext, Uri.parse(request.path))
            else retriever.setDataSource(request.path)
            val option = if (request.precise) MediaMetadataRetriever.OPTION_CLOSEST else MediaMetadataRetriever.OPTION_CLOSEST_SYNC
            val interval = (request.endMs - request.startMs) / request.count
            for (index in 0 until request.count) {
                if (released) return
                val timeMs = request.startMs + index * interval
                val bitmap = retriever.getScaledFrameAtTime(timeMs * 1000, option, request.width, request.height) ?: continue
                mainHandler.post { if (!released) callback?.onFrameLoad(ThumbFrame(bitmap, timeMs, index)) }
            }
        } catch (e: Exception) {
            // an unreadable video leaves the thumbnails empty
        } finally {
            retriever.release()
        }
    }
}
