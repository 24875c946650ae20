/*
 * Serializable holder pairing a live ID with nullable tag and slice-label lists of LiveVideoTag.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LiveVideoTagEntity(
    val liveId: String? = null,
    val tags: List<LiveVideoTag>? = null,
    val sliceLabels: List<LiveVideoTag>? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID = -853945L
    }
}
