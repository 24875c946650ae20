/*
 * Serializable subtitle entry with start and end times and text, each of which has a default.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MExtraVideoSubtitle(val startMs: Long = 0, val endMs: Long = 0, val text: String? = "") : Serializable {
    companion object {
        private const val serialVersionUID = -73452712L
    }
}
