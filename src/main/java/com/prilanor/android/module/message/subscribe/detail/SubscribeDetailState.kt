package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.module.message.model.IntroVideoInfo
import com.prilanor.android.module.message.model.SubscribeDetail

/**
 * Immutable view state for the subscribe detail screen; source is null until a detail is loaded,
 * and the helpers below fall back to empty or false then.
 */
data class SubscribeDetailState(
    val source: SubscribeDetail?,
    val subscribeId: String,
    val avatarUrl: String,
    val introVideoInfo: IntroVideoInfo?,
    val introImageUrl: String,
    val name: String,
    val brief: String,
    val priceDesc: CharSequence,
    val purchaseNotice: CharSequence,
    val subscribeDesc: CharSequence,
    val subscribeEnabled: Boolean,
    val contentVisible: Boolean,
    val videoPlayerVisible: Boolean,
    val imageIntroVisible: Boolean,
    val imageErrorVisible: Boolean,
    val imageCompleteVisible: Boolean,
    val subscribeVisible: Boolean,
    val subscribeTempHide: Boolean,
    val subscribeBarVisible: Boolean,
    val purchaseNoticeVisible: Boolean,
) {

    fun getAuditStatus(): String {
        // Empty string when no detail is loaded yet.
        return source?.auditStatus ?: ""
    }

    fun isLive(): Boolean {
        // False when source is null; only the exact lowercase "live" matches.
        return source?.type == "live"
    }

    fun isSubscribed(): Boolean {
        // A null source or null flag counts as not subscribed.
        return source?.isSubscribe == true
    }
}
