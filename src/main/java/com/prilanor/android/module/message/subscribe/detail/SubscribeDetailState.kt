package com.prilanor.android.module.message.subscribe.detail

import com.prilanor.android.module.message.model.IntroVideoInfo
import com.prilanor.android.module.message.model.SubscribeDetail

/**
 * Immutable view state for the subscribe detail screen; source is null until a detail is loaded,
 * and the helpers below fall back to empty or false then; until then every
 * other field holds its empty value.
 */
data class SubscribeDetailState(
    val source: SubscribeDetail? = null,
    val subscribeId: String,
    val avatarUrl: String = "",
    val introVideoInfo: IntroVideoInfo? = null,
    val introImageUrl: String = "",
    val name: String = "",
    val brief: String = "",
    val priceDesc: CharSequence = "",
    val purchaseNotice: CharSequence = "",
    val subscribeDesc: CharSequence = "",
    val subscribeEnabled: Boolean = false,
    val contentVisible: Boolean = false,
    val videoPlayerVisible: Boolean = false,
    val imageIntroVisible: Boolean = false,
    val imageErrorVisible: Boolean = false,
    val imageCompleteVisible: Boolean = false,
    val subscribeVisible: Boolean = false,
    val subscribeTempHide: Boolean = false,
    val subscribeBarVisible: Boolean = false,
    val purchaseNoticeVisible: Boolean = false,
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
