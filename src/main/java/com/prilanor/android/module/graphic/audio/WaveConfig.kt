package com.prilanor.android.module.graphic.audio

/**
 * waveWholeRatio scales WaveRecorder's per-second byte count into its buffer length.
 */
data class WaveConfig(
    val waveWidthRatio: Float,
    val waveWholeRatio: Float,
) {
}
