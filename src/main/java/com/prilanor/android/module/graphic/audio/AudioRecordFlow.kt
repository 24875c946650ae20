/*
 * Turns an AudioRecord into a cold flow of PCM chunks and can also write each chunk to a file. The
 * file variant wraps the plain one, so recording starts when the flow is collected and stops in
 * the inner completion handler. Each emitted array is a fresh copy.
 */
package com.prilanor.android.module.graphic.audio

import android.media.AudioRecord
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.job

fun AudioRecord.recordFlow(expectReadSize: Int): Flow<ByteArray> = flow {
    startRecording()
    val buffer = ByteArray(expectReadSize)
    val job = currentCoroutineContext().job
    // 协程未取消时持续读取PCM数据
    while (job.isActive) {
        val read = read(buffer, 0, buffer.size)
        if (read < 0) {
            // A negative read result is an error code, and throwing it still runs the stop
            // handler.
            throw AudioRecordReadException(read)
        }
        // Copying only the bytes read lets the shared buffer be reused safely.
        emit(buffer.copyOfRange(0, read))
    }
}.onCompletion {
    // 仅在初始化成功时停止录音
    if (state == AudioRecord.STATE_INITIALIZED) {
        stop()
    }
}

fun AudioRecord.recordFlow(recordPath: String, expectReadSize: Int): Flow<ByteArray> = flow {
    val fps = FileOutputStream(recordPath)
    // 录音数据同时写入文件
    recordFlow(expectReadSize)
        .onEach {
            fps.write(it, 0, it.size)
        }
        .onCompletion {
            try {
                fps.flush()
                fps.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        .collect(this)
}
