/*
 * Hands each WaveEvent to the record view's handleWaveEvent.
 */
package com.prilanor.android.module.graphic.audio

internal class WaveEventCollector(private val recordView: AudioRecordView) : (WaveEvent) -> Unit {
    override fun invoke(it: WaveEvent) {
        recordView.handleWaveEvent(it)
    }
}
