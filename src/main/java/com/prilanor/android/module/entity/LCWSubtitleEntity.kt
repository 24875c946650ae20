/*
 * Serializable subtitle batch holding Float timing fields and an optional list of
 * LiveCutSubtitleEntity cues; every field has a default.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class LCWSubtitleEntity(
    val liveId: String? = "",
    val duration: Float = 0f,
    val startDuration: Float = 0f,
    val endDuration: Float = 0f,
    val subtitle: ArrayList<LiveCutSubtitleEntity>? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 2698636298237080403
    }
}
