/*
 * Holds the state of a subscription detail screen and exposes it to data binding, either as
 * LiveData or as observable fields and visibility flags. loadDetail fetches a SubscribeDetail
 * through the MessageApi service, stores it in detail, and derives the texts and visibilities from
 * it. The other actions, subscribeFree and addSubscribeChannel, read that stored detail, so
 * loadDetail must finish before they run. When these actions succeed, they replace detail with an
 * updated copy instead of reloading it from the service.
 */
package com.prilanor.android.module.message.subscribe

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prilanor.android.common.widget.spannable.style.FontStyle
import com.prilanor.android.module.message.MessageApi
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.IntroVideoInfo
import com.prilanor.android.module.message.model.SubscribeDetail
import delegate.ServiceLazy
import livedata.ValueSetter

class SubscribeDetailViewModel : ViewModel(), ValueSetter {
    private val service by ServiceLazy(MessageApi::class.java)

    val logoUrl: LiveData<String?> = MutableLiveData()

    val introVideo: LiveData<IntroVideoInfo?> = MutableLiveData()
    val introImageUrl: LiveData<String?> = MutableLiveData()
    val subscribed: LiveData<Boolean> = MutableLiveData()
    val name = ObservableField<String?>()
    val brief = ObservableField<String?>()
    val priceText = ObservableField<CharSequence>()
    val expireText = ObservableField<CharSequence>()

    val purchaseNoticeText = ObservableField<CharSequence>()

    val feedTipVisibility = ObservableInt(View.GONE)

    val expireVisibility = ObservableInt(View.GONE)
    val introVideoVisibility = ObservableInt(View.GONE)
    val introVideoPlaceholderVisibility = ObservableInt(View.GONE)
    val introImageVisibility = ObservableInt(View.GONE)
    val introImageGroupVisibility = ObservableInt(View.GONE)

    val purchaseNoticeVisibility = ObservableInt(View.GONE)

    /**
     * The last loaded or locally updated detail; it stays null until loadDetail succeeds, and
     * subscribeId and channelId derive from it.
     */
    var detail: SubscribeDetail? = null
        private set

    val subscribeId get() = detail?.id ?: ""

    private val channelId get() = detail?.channel?.id

    /**
     * A feed detail never offers a trial, even when isCanTrial is set.
     */
    fun isTrialAvailable(): Boolean {
        if (detail?.isFeed == true) return false
        return detail?.isCanTrial == true
    }

    /**
     * 是否在其他渠道订阅
     */
    fun isSubscribedElsewhere(detail: SubscribeDetail): Boolean {
        if (!detail.isSubscribe) return false
        val channelId = detail.channel?.id
        val recordId = detail.recordInfo?.subscribeChannelIds
        if (channelId.isNullOrEmpty() || recordId.isNullOrEmpty()) return false
        return !recordId.contains(channelId)
    }

    /**
     * Does nothing if the detail is already subscribed, and throws when no detail with an id is
     * loaded; the local success handling runs only after the service call returns without
     * throwing.
     */
    suspend fun subscribeFree() {
        if (detail?.isSubscribe == true) return
        if (subscribeId.isNotEmpty()) {
            service.putSubscribeFree(subscribeId)
            onSubscribeSucceed()
        } else {
            throw IllegalArgumentException("")
        }
    }

    internal suspend fun loadDetail(subscribeId: String) {
        // The non-null assertion turns a null response into an exception, so the observable state
        // is left untouched.
        detail = service.getSubscribeDetail(subscribeId)!!
        detail!!.let {
            name.set(it.name)
            brief.set(it.brief)
            setValue(logoUrl, it.logoUrl)
            it.introVideoInfo?.let { video ->
                if (!video.introVideoUrl.isNullOrEmpty()) {
                    // These visibility flags are only ever switched to VISIBLE here, so a later
                    // load with less content keeps earlier flags shown.
                    introVideoVisibility.set(View.VISIBLE)
                    setValue(introVideo, video)
                }
            }
            introVideoPlaceholderVisibility.set(View.GONE)
            if (!it.introImageUrl.isNullOrEmpty()) {
                introImageGroupVisibility.set(View.VISIBLE)
                introImageVisibility.set(View.VISIBLE)
                setValue(introImageUrl, it.introImageUrl)
            }
            // The cases are checked in order, so subscribed-elsewhere wins over the feed and price
            // layouts.
            priceText.set(
                if (isSubscribedElsewhere(it)) {
                    "已在其他渠道订阅，在此接收消息"
                } else if (it.isFeed) {
                    spannable {
                        styled("") {
                            size = 15f
                            style = FontStyle.BOLD
                        }
                    }
                } else {
                    spannable {
                        styled("") {
                            size = 15f
                            style = FontStyle.BOLD
                        }
                        // The price is treated as hundredths, so 1990 becomes "19.9" and 2000
                        // becomes "20.0"; a missing goodsInfo yields an empty price.
                        styled(it.goodsInfo?.let { (it.price.toDouble() / 100).toString() } ?: "") {
                            size = 20f
                            style = FontStyle.BOLD
                        }
                        styled("/" + when (it.goodsInfo?.serviceUnit) {
                            "hour" -> ""
                            "month" -> ""
                            "year" -> ""
                            else -> ""
                        }) {
                            size = 14f
                            style = FontStyle.BOLD
                        }
                    }
                }
            )
            if (it.isSubscribe) {
                setValue(subscribed, true)
            }
            if (!it.purchaseNotice.isNullOrEmpty()) {
                purchaseNoticeText.set(
                    spannable {
                        // Each line after the first is preceded by its own newline span with a 14f
                        // line height; "a\nb" becomes "a", "\n", "b".
                        it.purchaseNotice?.split("\n")?.forEachIndexed { index, s ->
                            if (index!=0) {
                                styled("\n") {
                                    lineHeight = 14f
                                }
                            }
                            styled(s)
                        }
                    }
                )
                purchaseNoticeVisibility.set(View.VISIBLE)
            }
            expireText.set(
                when {
                    isSubscribedElsewhere(it) -> buildExpireDesc(it, "")
                    isTrialAvailable() -> "${it.trialDays}天"
                    it.isSubscribe && !it.isFeed -> buildExpireDesc(it, "")
                    else -> ""
                }
            )
            expireVisibility.set(View.VISIBLE)
            // The tip is hidden only for a feed that is subscribed on this channel.
            feedTipVisibility.set(
                if (!isSubscribedElsewhere(it) && it.isFeed && it.isSubscribe) View.GONE else View.VISIBLE
            )
        }
    }

    private fun buildExpireDesc(detail: SubscribeDetail, pre: String): CharSequence {
        return spannable {
            styled(pre)
            // The expiry date is appended in a small coloured span only when present and
            // non-empty; otherwise only pre is emitted.
            detail.recordInfo?.expireDate?.takeIf { it.isNotEmpty() }?.let {
                val suffix = ""
                styled("$it$suffix") {
                    size = 10f
                    color = 0x6600FF00
                }
            }
        }
    }

    /**
     * preSubscribed tells MessageService whether the detail was already subscribed before this
     * call; only a new subscription flips the local copy and posts subscribed.
     */
    private fun onSubscribeSucceed() {
        var detail = detail ?: return
        var preSubscribed = true
        if (!detail.isSubscribe) {
            detail = detail.copy(isSubscribe = true)
            this.detail = detail
            preSubscribed = false
            setValue(subscribed, true)
        }
        MessageService.subscribeSucceed(detail, preSubscribed)
    }

    /**
     * Registers the current channel when the detail is unsubscribed or subscribed only elsewhere;
     * otherwise it does nothing. It throws if no detail, id or channel id is available.
     */
    suspend fun addSubscribeChannel() {
        val detail = detail ?: throw IllegalStateException("")
        if (!detail.isSubscribe||isSubscribedElsewhere(detail)) {
            val channelId = channelId
            if (subscribeId.isEmpty() || channelId.isNullOrEmpty()) {
                throw IllegalStateException("")
            } else {
                service.putSubscribeChannel(subscribeId, channelId)
            }
            // After the service call succeeds, the stored detail is replaced by a copy with the
            // channel added to its record ids. No change is made when the ids are null or already
            // contain the channel.
            detail.recordInfo?.apply {
                if (subscribeChannelIds != null && !subscribeChannelIds.contains(channelId)) {
                    val ids = subscribeChannelIds.toMutableList()
                    ids.add(channelId)
                    this@SubscribeDetailViewModel.detail = detail.copy(recordInfo = copy(subscribeChannelIds = ids))
                }
            }
        }
    }
}
