/*
 * Serializable montage description whose string times and float seconds are turned into Long
 * values by computed getters; endTimeMs builds on startTimeMs, so both depend on
 * TimeParser.parseTime.
 */
package com.prilanor.android.module.live_cut.http.entity

import android.annotation.SuppressLint
import com.prilanor.android.module.entity.LiveCutSubtitleEntity
import com.prilanor.android.module.live_cut.widget.TimeParser
import java.io.Serializable
import java.util.ArrayList

class LiveMontageInfo(
    val keys : ArrayList<Int>? = null,
    val videoUrl: String? = "",
    val duration: Float? = 0f,
    val startTime: String? = "00:00:00.000",
    val endDuration: String? = "00:00:00.000",
    val subtitle: ArrayList<LiveCutSubtitleEntity>? = null,
) : Serializable {

    val startTimeMs: Long
        get() {
            // A null start yields 0 instead of being parsed.
            if (startTime == null) return 0L
            return TimeParser.parseTime(startTime)
        }

    @get:SuppressLint("SimpleDateFormat")
    val endTimeMs: Long
        get() {
            if (endDuration == null) return 0L
            // endDuration is parsed as a length and added to the start, so the end is an offset
            // from startTimeMs, not an absolute time.
            return startTimeMs + TimeParser.parseTime(endDuration)
        }

    /**
     * Float seconds are scaled by 1000 and truncated, with null counted as 0; for example, 2.5f
     * gives 2500 and 0.0019f gives 1.
     */
    val durationMs: Long get() = ((duration ?: 0f) * 1000).toLong()

    companion object {
        private const val serialVersionUID = -1201126566L
    }

}
