/*
 * Holds a set of strings, flags and nested objects as an immutable, Java-serializable value. Every
 * field has a default except recordInfo and trialDays, so callers must pass those two explicitly,
 * even as null.
 */
package com.prilanor.android.module.message.model

import java.io.Serializable

/**
 * Java serialization also writes the nested IntroVideoInfo, SubscribeGoodsInfo, RecordInfo and
 * Channel objects, so a non-null one that is not Serializable makes writing throw
 * NotSerializableException.
 */
data class SubscribeDetail(
    val id: String? = null,
    val logoUrl: String? = null,
    val name: String? = null,
    val brief: String? = null,
    val introImageUrl: String? = null,
    val introVideoInfo: IntroVideoInfo? = null,
    val serviceNum: String? = null,
    val serviceUnit: String? = null,
    val isFeed: Boolean = false,
    val isSubscribe: Boolean = false,
    val purchaseNotice: String? = null,
    val goodsInfo: SubscribeGoodsInfo? = null,
    val isShow: Boolean = false,
    val isDeny: Boolean = false,
    val recordInfo: RecordInfo?,
    val trialDays: Int?,
    val isCanTrial: Boolean = false,
    val channel: Channel? = null,
    val auditStatus: String? = null,
    val mobilePhoneNumber: String? = null,
    val wechatAccount: String? = null,
    val type: String? = null,
) : Serializable {
    /**
     * These const values are inlined at compile time and read without an instance.
     */
    companion object {
        const val TYPE_LIVE = "live"
        const val TYPE_VIDEO = "video"
    }
}
