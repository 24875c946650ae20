/*
 * Starts the work for a new AudioState: nothing for IdleState, a recording pipeline for
 * RecordingState and a playback pipeline for PlayingState. Recording reads PCM chunks from
 * config.recordFlow for a timestamped temp path and keeps a running byte count. It emits waveform
 * region and level events and stops once the count reaches minBytes. Both pipelines produce on
 * dispatcher and call syncState when they end.
 */
package com.prilanor.android.module.graphic.audio

import app.thumb.TimestampBuilder
import com.prilanor.android.common.coroutine.handleError
import com.prilanor.android.common.module.file.AppFileProvider
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CancellationException
import kotlin.math.log10
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

internal class StartActionWhileStateChanged(private val controller: AudioController) {
    suspend operator fun invoke(recordState: AudioState) = with(controller) {
        when (recordState) {
            is AudioState.IdleState -> {
            }
            AudioState.RecordingState -> {
                var cumulativeBytes: Long = 0
                val config = controller.config
                val label = TimestampBuilder.appendTimestamp(StringBuilder("audio_record_pcm_"))
                val recordPath = AppFileProvider.get(config.tempDirPath(), label)
                config.recordFlow(recordPath)
                    .flowOn(dispatcher)
                    .buffer(0)
                    .onStart {
                        // Starting from getTotalDuration places this region after the existing
                        // records and applies the minBytes limit to their sum.
                        cumulativeBytes = controller.getTotalDuration()
                        if (IdleStateKt.isIdle(state.value) && !recordKeys.contains(recordPath)) {
                            recordKeys.add(recordPath)
                        }
                        recorder.run {
                            this.label = recordPath
                            ringBuffer.count = 0
                            events.tryEmit(WaveEvent.AddRegion(recordPath, cumulativeBytes * 1F / durationMillis))
                            events.tryEmit(WaveEvent.AddWave(recordPath, 0.1F))
                        }
                        awaitFrame()
                    }.onEach {
                        cumulativeBytes += it.size
                        recorder.run {
                            val currRecordPath = cumulativeBytes
                            // A chunk updates the waveform only while the recorder's label is
                            // still this recordPath.
                            if (this.label == recordPath) {
                                ringBuffer.plus(it)
                                events.tryEmit(WaveEvent.AddRegion(recordPath, currRecordPath * 1F / durationMillis))
                                while (true) {
                                    // The loop ends as soon as fill returns fewer bytes than a
                                    // full byteBuffer.
                                    if (ringBuffer.fill(byteBuffer) != byteBuffer.size) break
                                    ByteBuffer.wrap(byteBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shortBuffer)
                                    var sumVolume = 0L
                                    for (i in shortBuffer.indices)
                                        // Each Short product widens to Int, at most 2^30, and adds
                                        // into a Long.
                                        sumVolume += shortBuffer[i] * shortBuffer[i]
                                    // map the frame energy in decibels to a wave height between 0.1 and 0.8
                                    val lgVolume = 10 * log10((sumVolume.toDouble() / byteBuffer.size))
                                    // For example, 60 dB gives (60 - 30) / 60 = 0.5, while silence
                                    // gives -Infinity from log10(0) and is raised to 0.1.
                                    val mappedVolume = (((lgVolume - 30) / 60).toFloat()).coerceAtLeast(0.1F).coerceAtMost(0.8F)
                                    events.tryEmit(WaveEvent.AddWave(recordPath, mappedVolume))
                                }
                                awaitFrame()
                            }
                        }
                        // The thrown cancellation ends the flow once the running count, including
                        // earlier records, reaches minBytes.
                        if (cumulativeBytes >= controller.minBytes) throw CancellationException("已到音频录制大小上限")
                    }
                    .handleError()
                    .onCompletion { syncState() }
                    .collect()
            }
            is AudioState.PlayingState -> {
                val progress = recordState.progress
                // Playback covers all recordKeys starting at the state's progress, and each
                // emission goes to recorder.playRecord.
                config.playFlow(recordKeys, progress)
                    .flowOn(dispatcher)
                    .buffer(0)
                    .onEach(recorder::playRecord)
                    .handleError()
                    .onCompletion { syncState() }
                    .collect()
            }
        }
    }
}
