/*
 * Serializable result list of LiveVideoEntity items, with a sid and three counts.
 */
package com.prilanor.android.module.live_cut.http.entity

import java.io.Serializable

data class LiveCutVideosResultsEntity(
    val sid: String = "",
    val results: List<LiveVideoEntity> = arrayListOf(),
    val count: Int = 0,
    val smartCount: Int = 0,
    val artificialCount: Int = 0
) : Serializable{
    companion object {
        /**
         * Pinned so Java serialization keeps matching across class edits.
         */
        private const val serialVersionUID = -82L
    }
}
