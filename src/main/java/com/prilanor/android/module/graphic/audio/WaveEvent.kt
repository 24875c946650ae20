/*
 * Sealed set of events a wave view receives: bars added by key, regions added or removed by key,
 * and playback progress.
 */
package com.prilanor.android.module.graphic.audio

sealed class WaveEvent(
) {

    data class AddWave(
        val key: String,
        val heightRatio: Float,
    ) : WaveEvent()

    data class Playing(
        val selectRecordRatio: Float,
    ) : WaveEvent()

    data class RemoveRegion(
        val key: String,
    ) : WaveEvent()

    data class AddRegion(
        val key: String,
        val selectScaleRatio: Float,
    ) : WaveEvent()
}
