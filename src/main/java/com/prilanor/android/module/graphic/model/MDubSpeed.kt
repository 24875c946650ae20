/*
 * Groups six dubbing speed values as Floats, one per named pace, in an immutable serializable data
 * class.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MDubSpeed(
    val slow: Float,
    val slower: Float,
    val medium: Float,
    val quicker: Float,
    val quick: Float,
    val ultraQuick: Float
):Serializable
