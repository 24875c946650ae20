/*
 * Builds and collects a playback flow for a recording session and forwards each Float it yields.
 * It calls transitionState(0, 2) before starting, and onPlayFlowEnd calls transitionState(2, 0),
 * so the two run as a pair around one collection. The AudioTrack is created on first use and then
 * reused from the session.
 */
package com.prilanor.android.module.graphic.audio

import android.media.AudioManager
import android.media.AudioTrack
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Float>.collectPlayFlow(
    session: RecordSession,
    pathList: List<String>,
    seekProgress: Float
) {
    session.transitionState(
        0,
        2
    )
    session.ensureThread()

    // ========== 初始化AudioTrack ==========
    val audioTrack = session.audioTrack ?: AudioTrack(
        AudioManager.STREAM_MUSIC,
        session.sampleRate,
        session.channelConfig.outFormat,
        session.sampleDepth.format,
        AudioTrack.getMinBufferSize(
            session.sampleRate,
            session.channelConfig.outFormat,
            session.sampleDepth.format
        ),
        AudioTrack.MODE_STREAM
    ).also {
        session.audioTrack = it
    }
    // ========== 构建播放流 ==========
    val seekIndexFlow = audioTrack.playFlow(
        pathList,
        seekProgress,
        session.bytesForSeconds(1) / 1000,
        session.bufferSize()
    )

    seekIndexFlow.collect(this)
}

internal suspend fun FlowCollector<Float>.onPlayFlowEnd(
    session: RecordSession,
    e: Throwable?
) {
    session.transitionState(2, 0)
}
