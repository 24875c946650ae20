package com.prilanor.android.module.pay.entry

import java.io.Serializable

/**
 * 会员剩余权益
 *
 * @param onceVideoMergeNum 成片剩余数量
 */
data class MemberEffectiveEntry(
    val video: List<MemberEffectiveInfo>? = null,
    val live: List<MemberEffectiveInfo>? = null,
    var videoPlusPackages: List<VideoPlusPackagesInfo>? = null,
    val onceVideoMergeNum: Int? = null
) : Serializable
