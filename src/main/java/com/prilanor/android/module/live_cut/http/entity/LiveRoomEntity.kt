/*
 * Holds one live room record (cover, stream and recording URLs, size, marks, durations, status)
 * and turns its status and platform strings into display resources. The status string drives the
 * getters: "init" and "running" count as live and get a dark badge, the theme text color and the
 * recording tip. Every other status gets a gray badge and the description color.
 */
package com.prilanor.android.module.live_cut.http.entity

import android.graphics.drawable.Drawable
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.live_cut.R
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils
import java.io.Serializable

data class LiveRoomEntity(
    val coverUrl: String? = "",
    val createdAt: String? = "",
    val duration: Int = 0,
    val height: Int = 0,
    val id: String = "",
    val isExpired: Boolean = false,
    val markTimes: List<String>? = arrayListOf(),
    val platform: String? = "",
    val recordDuration: Int = 0,
    val recordUrl: String? = "",
    val sourcePullUrl: String? = "",
    val status: String = "",
    val title: String? = "",
    val width: Int = 0,
    val count: Int = 0,
    val transcribeDuration: Float? = 0f,
    val isSample: Boolean = false,
) : Serializable {

    /**
     * Declared outside the constructor, so the data class's equals, hashCode, copy and toString
     * ignore it, yet it is still written out when the object is serialized.
     */
    var delFlag = false

    // Pixels per dp, derived from a large dp value to keep precision
    private val dpfUnit = ViewUtils.dpToPx(100) / 100f

    /**
     * Uses the same two statuses that pick the dark badge background below.
     */
    fun isRunning(): Boolean {
        return status == "init" || status == "running"
    }

    val getLiveStatusDrawable: Drawable
        get() {
            val builder = DrawableCreator.Builder()
            if (status == "init" || status == "running") {
                builder.setSolidColor(getColor(com.prilanor.android.module.live_cut.R.color.black_1919))
            } else {
                builder.setSolidColor(getColor(com.prilanor.android.module.live_cut.R.color.gray_dfe2e7))
            }
            // The first two corners get a 4dp radius and the other two stay square.
            builder.setCornersRadius(4 * dpfUnit, 4 * dpfUnit, 0F, 0F)
            return builder.build()
        }

    /**
     * Only "init" and "running" differ here; every other status, listed or not, resolves to the
     * description color.
     */
    val getLiveStatusTextColor: Int
        get() {
            return getColor(
                when (status) {
                    "init", "running" -> com.prilanor.android.module.live_cut.R.color.app_theme_color
                    "disconnect" -> com.prilanor.android.module.live_cut.R.color.app_font_primary_desc_color
                    "finished" -> com.prilanor.android.module.live_cut.R.color.app_font_primary_desc_color
                    "terminated" -> com.prilanor.android.module.live_cut.R.color.app_font_primary_desc_color
                    else -> com.prilanor.android.module.live_cut.R.color.app_font_primary_desc_color
                }
            )
        }

    /**
     * Any unlisted status, including the empty default, shows the expired tip; the isExpired field
     * is not consulted.
     */
    val getLiveStatusTip: String
        get() {
            return getString(
                when (status) {
                    "init", "running" -> R.string.live_cut_recording
                    "disconnect" -> R.string.live_cut_live_terminated
                    "finished" -> R.string.live_cut_live_finish
                    "terminated" -> R.string.live_cut_live_stop
                    else -> R.string.live_cut_live_expired
                }
            )
        }

    /**
     * Any other platform, including null or empty, yields -1, which is not a usable resource id.
     */
    val getPlatformIcon: Int
        get() {
            return when (platform) {
                "douyin" -> R.mipmap.live_cut_icon_douyin
                "kuaishou" -> R.mipmap.live_cut_icon_kuaishou
                else -> -1
            }
        }
}
