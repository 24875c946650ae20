/*
 * A mutable keyed region that holds a width and a list of floats.
 */
package com.prilanor.android.module.graphic.audio

data class WaveRegion(
    @JvmField val key: String,
    @JvmField var width: Int = 0,
    @JvmField val list: MutableList<Float> = mutableListOf(),
) {
}
