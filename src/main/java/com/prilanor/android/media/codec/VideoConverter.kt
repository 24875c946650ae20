package com.prilanor.android.media.codec

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer

/**
 * Cuts [Params.src] to [Params.startTimeUs]..[Params.endTimeUs] into [Params.dest] (MP4), copying the
 * samples of every track (no re-encoding; the start snaps to the sync frame before it). Written from
 * its caller, graphic's DocumentUploadViewModel.clipVideo; [run] works on the calling thread and
 * reports through [callback].
 */
class VideoConverter(private val params: Params) {

    class Params(val context: Context, val src: File, val dest: File) {
        var startTimeUs = 0L

        /** Not positive: to the end of the source. */
        var endTimeUs = 0L
    }

    interface Callback {
        fun onSuccess(dest: File)

        fun onFailure(error: Throwable)
    }

    @Volatile
    private var cancelled = false
    private var callback: Callback? = null

    fun callback(callback: Callback) {
        this.callback = callback
    }

    fun cancel() {
        cancelled = true
    }

    fun run() {
        try {
            convert()
            if (cancelled) throw InterruptedException("cancelled")
            callback?.onSuccess(params.dest)
        } catch (e: Throwable) {
            params.dest.delete()
            callback?.onFailure(e)
        }
    }

    private fun convert() {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(params.src.absolutePath)
            params.dest.parentFile?.mkdirs()
            val muxer = MediaMuxer(params.dest.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            try {
                val trackMap = HashMap<Int, Int>()
                var bufferSize = 8192
                for (index in 0 until extractor.trackCount) {
                    val format = extractor.getTrackFormat(index)
                    extractor.selectTrack(index)
                    trackMap[index] = muxer.addTrack(format)
                    if (format.containsKey(android.media.MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = maxOf(bufferSize, format.getInteger(android.media.MediaFormat.KEY_MAX_INPUT_SIZE))
                    }
                }
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(params.src.absolutePath)
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toIntOrNull()
                        ?.takeIf { it >= 0 }?.let { muxer.setOrientationHint(it) }
                } finally {
                    retriever.release()
                }
                if (params.startTimeUs > 0L) extractor.seekTo(params.startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                val buffer = ByteBuffer.allocate(bufferSize)
                val info = MediaCodec.BufferInfo()
                muxer.start()
                while (!cancelled) {
                    info.offset = 0
                    info.size = extractor.readSampleData(buffer, 0)
                    if (info.size < 0) break
                    info.presentationTimeUs = extractor.sampleTime
                    if (params.endTimeUs > 0L && info.presentationTimeUs > params.endTimeUs) break
                    info.flags = extractor.sampleFlags
                    muxer.writeSampleData(trackMap[extractor.sampleTrackIndex]!!, buffer, info)
                    extractor.advance()
                }
                muxer.stop()
            } finally {
                muxer.release()
            }
        } finally {
            extractor.release()
        }
    }
}
