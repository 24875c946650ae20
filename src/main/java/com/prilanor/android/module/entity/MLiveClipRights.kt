/*
 * Holds a user's live-recording entitlement as a serializable data class: total, used and
 * remaining durations, rank, type, and reset or expiry strings. Two computed getters derive a
 * low-balance flag and a trimmed expiry date from the stored fields.
 */
package com.prilanor.android.module.entity

import java.io.Serializable
import java.text.SimpleDateFormat

/**
 * 直播录制权益
 * */
data class MLiveClipRights(
    /**
     * 是否为会员
     * */
    val isMember: Boolean = false,
    /**
     * 距离重置的天数
     * */
    val liveToResetDays: Int = 0,
    /**
     * 重置时间
     * */
    val resetAt: String? = null,
    /**
     * 重置时间集合
     * */
    val resetAts: List<String>? = null,
    /**
     * 过期时间
     * */
    val expiredAt: String? = "",
    /**
     * 总共可用的录制时长
     */
    val liveDuration: Long = 0,
    /**
     * 已使用的录制时长
     */
    val usedDuration: Long = 0,
    /**
     * 剩余时长
     * */
    var balanceDuration: Long = 0,
    /**
     * 已使用的免费录制时长
     * */
    var freeUsedDuration: Long = 0,
    /**
     * 单场直播时长
     * */
    var oneLiveDuration: Long = 0,
    /**
     * 开播集数
     * */
    var liveNum: Int = 0,
    /**
     * 当前权益等级rank
     * */
    var rank: Int = 0,
    /**
     * 最大权益等级rank
     * */
    var maxRank: Int = 0,
    /**
     * 当前权益类型，默认free
     * */
    val type: String? = "free",
    /**
     * 当前权益名称
     */
    var name: String? = null,
    /**
     * 会员id
     */
    val memberId: String? = null,
    /**
     * 是否处于等待会员状态
     */
    val waitMember: Boolean = false,

    /**
     * 是否支持切片
     * */
    val cutSlice: Boolean = false,
) : Serializable{
    companion object{
        /**
         * Pinned stream version; changing it makes earlier serialized instances fail to
         * deserialize.
         */
        private const val serialVersionUID = 333299443473043017L
    }

    /**
     * 是否时长小于一小时
     */
    val insufficientRecordingTime: Boolean
        get() {
            // Integer division truncates, so any balance below 3600 counts as short: 3599 / 60 =
            // 59 gives true, 3600 / 60 = 60 gives false, and negative balances also give true.
            return balanceDuration / 60 < 60
        }

    /**
     * 过期日期（yyyy-MM-dd），解析失败时返回原始过期时间
     */
    val expiredDate: String?
        get() {
            // A new formatter with the default locale is built on each call, so no instance is
            // shared between threads.
            val format = SimpleDateFormat("yyyy-MM-dd")
            val date = try {
                // Parsing stops after the day field, so trailing time text is dropped and only the
                // yyyy-MM-dd part is re-emitted; a null or unparseable expiredAt throws and falls
                // back to the raw value.
                format.format(format.parse(expiredAt))
            } catch (e: Throwable) {
                null
            }
            return date ?: expiredAt
        }

}
