package com.prilanor.android.module.graphic.audio

import android.media.AudioFormat

/**
 * The recorder dialog's state (another version's callers name it RecordState; its `IdleState`
 * object, what `isIdle` compares with, is [RecordingState] here).
 */
sealed class AudioState {
    data class IdleState(val hasRecords: Boolean) : AudioState()
    object RecordingState : AudioState()
    data class PlayingState(val progress: Float) : AudioState()
}

/** What the dialog shows when a recording ends at a limit. */
sealed class RecordLimit {
    object CloseEffect : RecordLimit()
    object CompleteEffect : RecordLimit()
}

enum class SampleDepth(val format: Int, val sizeInByte: Int) {
    PCM_8BIT(AudioFormat.ENCODING_PCM_8BIT, 1),
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT, 2);

    val sizeInBit: Int get() = sizeInByte * 8
}

enum class ChannelConfig(val inFormat: Int, val outFormat: Int, val count: Int) {
    IN_MONO(AudioFormat.CHANNEL_IN_MONO, AudioFormat.CHANNEL_OUT_MONO, 1),
    IN_STEREO(AudioFormat.CHANNEL_IN_STEREO, AudioFormat.CHANNEL_OUT_STEREO, 2),
}
