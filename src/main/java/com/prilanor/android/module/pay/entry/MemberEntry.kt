/*
 * Serializable record of one membership's entitlements: merge count, duration and quality,
 * storage, live duration and count limits, figure making and watermark. It defaults to zero,
 * false, or watermark on.
 */
package com.prilanor.android.module.pay.entry

import java.io.Serializable

/**
 * 会员权益
 */
data class MemberEntry(
    val id: String,
    val type: String,
    val name: String,
    /**
     * 视频合成次数
     */
    val videoMergeNum: Int = 0,
    /**
     * 视频总合成时长
     */
    val videoMergeDuration: Long = 0,
    /**
     * 可合成画质
     */
    val videoMergeQuality: Long = 0,
    /**
     * 可用存储空间
     */
    val storage: Long = 0,
    /**
     * 可否制作数字人
     */
    val madeFigure: Boolean = false,
    /**
     * 水印
     */
    val watermark: Boolean = true,
    /**
     * 单次直播时长
     */
    val oneLiveDuration: Long = 0,
    /**
     * 直播总时长
     */
    val liveDuration: Long = 0,
    /**
     * 直播场数
     */
    val liveNum: Int = 0,
    val rank: Int = 0,
    /**
     * 数字人定制时长
     */
    val figureDuration: Long = 0
) : Serializable {
    /**
     * Compile-time constants naming the video and live modules, usable without an instance.
     */
    companion object {
        const val MODULE_VIDEO = "video"

        const val MODULE_LIVE = "live"
    }
}
