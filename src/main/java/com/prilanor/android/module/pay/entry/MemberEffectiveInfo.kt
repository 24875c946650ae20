package com.prilanor.android.module.pay.entry

import java.io.Serializable

/**
 * 会员有效期数据
 */
data class MemberEffectiveInfo(
    val type: String,
    val name: String,
    val inUse: Boolean,
    val expiredAt: String,
    /**
     * 单条视频限额次数
     */
    val onceVideoMergeNum: Int = 0
) : Serializable
