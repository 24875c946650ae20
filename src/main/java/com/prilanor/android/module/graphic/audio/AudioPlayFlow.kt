/*
 * Streams a list of PCM files into an AudioTrack in order and emits playback progress as the
 * fraction of their combined size written so far. playFlow turns the seek fraction into
 * milliseconds and runs emitSegments inside an inner flow, whose completion stops and flushes the
 * track. emitSegments opens every file and registers its closing on job completion. It then starts
 * the track, optionally jumps to the file holding the seek time, and writes buffer after buffer.
 * On exit, the finally block closes the files itself.
 */
package com.prilanor.android.module.graphic.audio

import android.media.AudioTrack
import app.file.FileKits
import java.io.IOException
import java.io.RandomAccessFile
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion

/**
 *  播放pcm,返回进度
 * */
internal fun AudioTrack.playFlow(
    pathList: List<String>,
    seekProgress: Float,
    sizePerMillisecond: Long,
    expectReadSize: Int
): Flow<Float> = flow {
    // Fractions outside [0, 1) emit nothing, so a seek of exactly 1.0 plays nothing.
    if (seekProgress < 0f || seekProgress >= 1f) return@flow
    // Example: 10,000 total bytes, seek 0.5 and 10 bytes per millisecond give 500 ms.
    val seekTime = (if (seekProgress > 0) {
        (FileKits.getFilesSize(*pathList.toTypedArray()) * seekProgress / sizePerMillisecond).toLong()
    } else 0L)
    flow {
        emitSegments(pathList, this@playFlow, seekTime, sizePerMillisecond, expectReadSize)
    }.onCompletion {
        // Only an initialized track is stopped and flushed, because stop throws
        // IllegalStateException on one that is not.
        if (this@playFlow.state == AudioTrack.STATE_INITIALIZED) {
            this@playFlow.stop();this@playFlow.flush()
        }
    }.collect(this)
}

/**
 * 协程完成时自动去关闭资源
 *
 * [RandomAccessFile.close]
 * */
private fun FileCursor.autoCloseSafely(): (Throwable?) -> Unit = {
    try {
        file.close()
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * 整体存在多段，总长定义为1.0，用于渲染出进度
 *
 * @param audioPathList 文件路径集合
 * @param track 播放输出对象
 *
 * @param seekDurationInMs 起始播放位置
 * @param sizePerMillisecond 用于计算播放位置的字节长度
 *
 * @param expectReadSize 最大缓冲区大小
 * */
private suspend fun FlowCollector<Float>.emitSegments(
    audioPathList: List<String>,
    track: AudioTrack,
    seekDurationInMs: Long,
    sizePerMillisecond: Long,
    expectReadSize: Int
) {
    require(audioPathList.isNotEmpty()) { "pcm文件路径集合为空" }
    val job: Job = coroutineContext.job
    val sources: MutableList<FileCursor> = ArrayList(audioPathList.size)
    val handles: MutableList<DisposableHandle> = ArrayList(audioPathList.size)
    try {

    audioPathList.forEach {
        val file = RandomAccessFile(it, "r")
        val source = FileCursor(file, file.length())
        // Each file is closed when playback ends, whether it completes, fails or is
        // cancelled.
        handles.add(job.invokeOnCompletion(handler = source.autoCloseSafely()))
        sources.add(source)
    }
    track.play()

    // 所有文件的总字节数
    var remaining = 0L
    sources.forEach {
        // The sum is the denominator of every progress value, so a zero total makes progress NaN.
        remaining += it.position
    }

    var initSeg: FileSegment? = null
    if (seekDurationInMs > 0) {
        var total = 0L
        for (file in sources) {
            // Example: two 3000-byte files at 10 bytes/ms last 300 ms each, and a seek of 450 ms
            // passes 600 in the second file. This gives start (450-300)*10=1500 within it and end
            // 4500 overall.
            val duration = (file.position.toFloat() / sizePerMillisecond).toLong()
            total += duration
            if (total > seekDurationInMs) {
                val start = (seekDurationInMs - (total - duration)) * sizePerMillisecond
                // The end is an offset across all files, so adding it to readLength counts the
                // skipped bytes of earlier files.
                val end = seekDurationInMs * sizePerMillisecond
                initSeg = FileSegment(file.file, start, end)
                break
            }
        }
    }

    val sourceSize = sources.size
    // 起始段落
    var index = if (initSeg != null) {
        // Files are matched by identity, and the search falls back to the first file if none
        // matches.
        sources.indexOfFirst { it.file === initSeg.file }.coerceAtLeast(0)
    } else 0
    // 先开始播放到哪
    var seg: FileSegment? = initSeg

    val buffer = ByteArray(expectReadSize)
    var readySize = 0; var fractionComplete = false; var readLength = 0L
    while (index < sourceSize && job.isActive) {
        val context = sources[index]
        val file = context.file
        if (seg != null) {
            // 移动到指定位置播放
            file.seek(seg.start)
            readLength += seg.end
            // 可能存在完成了的情况
            fractionComplete = readLength.toFloat() / remaining == 1f
            emit(readLength.toFloat() / remaining)
            seg = null
        }

        while (job.isActive && file.read(buffer).also { readySize = it } != -1) {
            track.write(buffer, 0, readySize)
            readLength += readySize
            fractionComplete = readLength.toFloat() / remaining == 1f
            emit(readLength.toFloat() / remaining)
        }
        ++index
    }

    // This guarantees that the last value emitted is 1f.
    if (!fractionComplete) {
        emit(1f)
    }
    } finally {
        // Disposing the handles first keeps job completion from closing the files a second time.
        handles.forEach { it.dispose() }
        sources.forEach { it.autoCloseSafely()(null) }
    }
}
