/*
 * Sizes a recorder's byte, short and ring buffers from frame size, channel count, sample depth and
 * the config's whole ratio. It publishes wave events to collectors through a read-only shared
 * flow.
 */
package com.prilanor.android.module.graphic.audio

import androidx.annotation.IntRange
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class WaveRecorder(
    val config: WaveConfig,
    val durationMillis: Long,
    val sampleDepth: SampleDepth,
    val channelConfig: ChannelConfig,
    @IntRange(0)
    val frameSize: Int,
) {
    var label: String? = null
    val byteBuffer: ByteArray
    val shortBuffer: ShortArray
    val ringBuffer: AudioBuffer
    /**
     * With no replay, events emitted before a collector subscribes are lost. The unbounded extra
     * capacity keeps tryEmit from failing for slow collectors.
     */
    val events = MutableSharedFlow<WaveEvent>(
        replay = 0,
        extraBufferCapacity = Int.MAX_VALUE,
    )
    val eventFlow: SharedFlow<WaveEvent> = events.asSharedFlow()

    init {
        val sampleCountSecond = frameSize * channelConfig.count
        val sampleSizePerSecond = sampleCountSecond * sampleDepth.sizeInByte
        // For example, 44100 frames × 2 channels × 2 bytes = 176400, and a ratio of 0.5 gives
        // 88200 bytes.
        val byteWhole = (sampleSizePerSecond * config.waveWholeRatio).toInt()
        byteBuffer = ByteArray(byteWhole)
        // Each short holds two bytes, so an odd byte count drops one byte.
        shortBuffer = ShortArray(byteBuffer.size / 2)
        ringBuffer = AudioBuffer(byteBuffer.size)
    }


    /** Playback progress (0..1) to the record view. */
    fun playRecord(progress: Float) {
        events.tryEmit(WaveEvent.Playing(progress))
    }
}
