/*
 * Mutable subtitle cue; editing a var field changes its hashCode, so avoid mutating it inside
 * hash-based sets or maps.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * 字幕实体
 */
data class LiveCutSubtitleEntity(
    var startMs: Float = 0f,
    var endMs: Float = 0f,
    var text: String? = ""
) : Serializable {
    companion object {
        private const val serialVersionUID = -972727512L
    }
}
