/*
 * Pairs a required render task with an integer error code that defaults to zero.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class RenderTaskWrap(
    val error: Int = 0,
    val renderTask: RenderTask
) : Serializable {
}
