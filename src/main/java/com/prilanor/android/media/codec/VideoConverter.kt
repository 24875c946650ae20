package com.prilanor.android.media.codec

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.max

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
        params.dest.parentFile?.mkdirs()
        copyTracks(params.src.absolutePath, params.dest.absolutePath, params.startTimeUs, params.endTimeUs,
            MediaExtractor.SEEK_TO_PREVIOUS_SYNC, cancelled = { cancelled })
    }
}

/**
 * Copies the samples of [src]'s tracks whose mime [keep] takes into the MP4 [dest]: from [startTimeUs] (not
 * positive: from the start; seeking with [seekMode]) to [endTimeUs] (not positive: to the end), while not
 * [cancelled]. The one sample-copy loop: [VideoConverter] and MusicHelperImpl.extractMusic run it.
 */
fun copyTracks(
    src: String, dest: String, startTimeUs: Long, endTimeUs: Long, seekMode: Int,
    keep: (String?) -> Boolean = { true }, cancelled: () -> Boolean = { false },
) {
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(src)
        val trackCount = extractor.trackCount
        val muxer = MediaMuxer(dest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            // 源轨道索引 -> 封装器轨道索引
            val trackMap = HashMap<Int, Int>(trackCount)
            var bufferSize = -1
            for (index in 0 until trackCount) {
                val format = extractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (keep(mime)) {
                    extractor.selectTrack(index)
                    trackMap[index] = muxer.addTrack(format)
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = max(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE), bufferSize)
                    }
                }
            }
            // 8192 bytes is used when no selected track reports KEY_MAX_INPUT_SIZE;
            // otherwise the largest reported size is used so every sample fits.
            if (bufferSize < 0) {
                bufferSize = 8192
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(src)
                val rotation =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                if (rotation != null) {
                    // toInt() throws on a non-numeric rotation value; negative values are
                    // ignored.
                    val degrees = rotation.toInt()
                    if (degrees >= 0) {
                        muxer.setOrientationHint(degrees)
                    }
                }
            } finally {
                retriever.release()
            }
            if (startTimeUs > 0L) {
                extractor.seekTo(startTimeUs, seekMode)
            }
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            // start() must come after every addTrack and setOrientationHint call, because
            // the muxer rejects both once started.
            muxer.start()
            while (!cancelled()) {
                // For a heap buffer arrayOffset() is normally 0, so each sample is read
                // into and written from the start of the buffer.
                info.offset = buffer.arrayOffset()
                info.size = extractor.readSampleData(buffer, info.offset)
                if (info.size < 0) {
                    info.size = 0
                    break
                }
                info.presentationTimeUs = extractor.sampleTime
                // 超出截取结束时间后停止
                if (endTimeUs > 0L && info.presentationTimeUs > endTimeUs) {
                    break
                }
                info.flags = extractor.sampleFlags
                // The lookup cannot fail because only selected tracks produce samples and
                // every selected track was added to trackMap.
                muxer.writeSampleData(trackMap[extractor.sampleTrackIndex]!!, buffer, info)
                extractor.advance()
            }
            // If an exception is thrown before this point, stop() is skipped and only
            // release() runs, so the output file may be missing or incomplete; the
            // caller's check reports a missing file.
            muxer.stop()
        } finally {
            muxer.release()
        }
    } finally {
        extractor.release()
    }
}
