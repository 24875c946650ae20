/*
 * Opens a microphone AudioRecord for a session and forwards its PCM chunks, also writing them to
 * recordPath when it is non-null. It calls transitionState(0, 1) before starting, and
 * onRecordFlowEnd calls transitionState(1, 0). The recorder is created on first use and reused
 * from the session afterwards.
 */
package com.prilanor.android.module.graphic.audio

import android.media.AudioRecord
import android.media.MediaRecorder
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ByteArray>.collectRecordFlow(
    session: RecordSession,
    recordPath: String?
) {
    session.transitionState(
        0,
        1
    )
    session.ensureThread()

    // ============ 初始化AudioRecord ================
    val audioRecord = session.audioRecord ?: AudioRecord(
        MediaRecorder.AudioSource.MIC,
        session.sampleRate,
        session.channelConfig.inFormat,
        session.sampleDepth.format,
        AudioRecord.getMinBufferSize(
            session.sampleRate,
            session.channelConfig.inFormat,
            session.sampleDepth.format
        )
    ).also {
        session.audioRecord = it
    }
    // ============ 构建录音流 ===================
    val pcmByteArrayFlow = if (recordPath == null) {
        audioRecord.recordFlow(session.bufferSize())
    } else {
        audioRecord.recordFlow(recordPath, session.bufferSize())
    }
    pcmByteArrayFlow.collect(this)
}

internal suspend fun FlowCollector<ByteArray>.onRecordFlowEnd(
    session: RecordSession,
    e: Throwable?
) {
    session.transitionState(1, 0)
}
