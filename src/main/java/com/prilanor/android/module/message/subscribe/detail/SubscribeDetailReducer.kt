/*
 * Turns a subscription's detail record into the immutable state of its detail screen, and rebuilds
 * that state after the user subscribes for free, submits an audit or adds a channel. Each action
 * calls the repository first and then rebuilds through buildState, which sets the button label,
 * visibility and enablement, and usually chains applyDescriptions, which adds the price title and
 * the purchase notice. No method changes its input: each returns a new copy of
 * SubscribeDetailState, so callers must keep the returned value. Styled text is assembled in a
 * SpannableStringBuilder from SpanItem pieces built with the application context.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.text.SpannableStringBuilder
import androidx.annotation.CheckResult
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.common.widget.spannable.style.FontStyle
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.message.data.SubscribeRepository
import com.prilanor.android.module.message.model.AuditStateType
import com.prilanor.android.module.message.model.IntroVideoInfo
import com.prilanor.android.module.message.model.SubscribeDetail
import subscription.isNotInSubscribedChannel
import tv.beldetor.app.CoreApplication

class SubscribeDetailReducer(
    private val repository: SubscribeRepository = SubscribeRepository,
) {
    /**
     * Read with !! in applyDescriptions for any non-live detail, so it must be non-null by then.
     * It defaults to ConfigService.
     */
    @AutoWired
    @Transient
    var configApi: ConfigAPI? = ConfigService

    @CheckResult
    suspend fun loadDetail(state: SubscribeDetailState): SubscribeDetailState {
        repository.checkSubscribeId(state.subscribeId)
        // The id is checked before the network call, and requireNotNull throws
        // IllegalArgumentException on a null response, so the state is never built from a missing
        // detail.
        val detail = requireNotNull(repository.api.getSubscribeDetail(state.subscribeId))
        // The intro video shows when it has a url, the intro image when it has one.
        return buildState(state, detail).copy(
            introVideoInfo = detail.validIntroVideo,
            videoPlayerVisible = detail.validIntroVideo != null
        ).copy(introImageUrl = detail.introImageUrl ?: "",
            imageIntroVisible = detail.introImageUrl.isNullOrEmpty().not(),
            imageCompleteVisible = detail.introImageUrl.isNullOrEmpty().not()
        ).applyDescriptions(detail)
    }

    @CheckResult
    fun buildState(
        state: SubscribeDetailState,
        source: SubscribeDetail
    ): SubscribeDetailState {
        // An empty label hides the subscribe button through subscribeVisible.
        val introLabel: CharSequence
        // Branches are tested in order, so the live type overrides everything else. For example, a
        // non-live detail not flagged isNotInSubscribedChannel, with isCanTrial true and trialDays
        // 7, gets the trial label with 7, even if it is also subscribed.
        if (source.type == "live") {
            val status = AuditStateType.fromValue(source.auditStatus)

            introLabel = when (status) {
                // For a pending audit, only a source that is not yet subscribed gets a label.
                // Otherwise the label is empty and the button is hidden.
                AuditStateType.PENDING_AUDIT -> when (source.isSubscribe) {
                    false -> "立即订阅"
                    else -> ""
                }
                AuditStateType.AUDITING -> "审核中"
                AuditStateType.REJECT -> "审核不通过，重新提交"
                AuditStateType.PASS -> ""
                // fromValue gives null for a status it doesn't map, and that case falls back to
                // the plain subscribe label.
                null -> "立即订阅"
            }
        } else if (source.isNotInSubscribedChannel) {
            introLabel = source.buildExpireDesc("接收消息")
        } else if (source.isCanTrial) {
            introLabel = "免费试用${source.trialDays}天"
        } else if (source.isSubscribe && !source.isFeed) {
            introLabel = source.buildExpireDesc("继续订阅")
        } else {
            introLabel = "立即订阅"
        }

        // subscribeBarVisible is false only for a live detail under audit. subscribeEnabled is
        // false only for a non-live feed that is already subscribed and not flagged
        // isNotInSubscribedChannel.
        return state.copy(
            source = source,
            avatarUrl = source.logoUrl ?: "",
            name = source.name ?: "",
            brief = source.brief ?: "",
            subscribeDesc = introLabel,
            subscribeBarVisible = if (source.type == "live") AuditStateType.fromValue(source.auditStatus) != AuditStateType.AUDITING else true,
            contentVisible = true,
            subscribeVisible = introLabel.isNotEmpty(),
            subscribeEnabled = source.type == "live" || source.isNotInSubscribedChannel || !source.isFeed || !source.isSubscribe
        )
    }

    /**
     * Written as an extension on the state so it can be chained after buildState. It only sets the
     * price title and the purchase notice fields.
     */
    @CheckResult
    fun SubscribeDetailState.applyDescriptions(
        source: SubscribeDetail
    ): SubscribeDetailState {
        val unfoldNotice: CharSequence

        if (source.type == "live") {
            unfoldNotice = ""
        } else {
            val configKnows = configApi!!.config.subscribeMustKnow
            // The notice is empty, and therefore hidden, for live details, for feeds, and when the
            // config text is null or empty.
            if (configKnows.isNullOrEmpty() || source.isFeed) {
                unfoldNotice = ""
            } else {
                val context = CoreApplication.getInstance()
                unfoldNotice = SpannableStringBuilder().apply {
                    // Each config line becomes its own span, with a separate size-14 newline span
                    // before every line but the first. For example, "a\nb" yields a, newline, b.
                    configKnows.split("\n").forEachIndexed { index, words ->
                        if (index != 0) {
                            append(SpanItem(context.application).apply {
                                text = "\n"
                                textSize = 14F
                                build()
                            })
                        }
                        append(SpanItem(context.application).apply {
                            text = words
                            build()
                        })
                    }
                }
            }
        }

        // Order matters: live gives an empty title, then the other-channel text, then the free
        // title for feeds, and otherwise the price.
        val title: CharSequence = if (source.type == "live") {
            ""
        } else if (source.isNotInSubscribedChannel) {
            "已在其他渠道订阅，在此接收消息"
        } else if (source.isFeed) {
            val context = CoreApplication.getInstance()
            SpannableStringBuilder().apply {
                append(SpanItem(context.application).apply {
                    text = "¥ 免费"
                    textSize = 15F
                    fontStyle = FontStyle.BOLD
                    build()
                })
            }
        } else {
            val context = CoreApplication.getInstance()
            SpannableStringBuilder().apply {
                append(SpanItem(context.application).apply {
                    text = "¥ "
                    textSize = 15F
                    fontStyle = FontStyle.BOLD
                    build()
                })

                append(SpanItem(context.application).apply {
                    // The price is stored in hundredths and shown through Double.toString. For
                    // example, 1990 becomes "19.9" and 100 becomes "1.0". A missing goodsInfo
                    // leaves the amount empty.
                    text = source.goodsInfo?.run { (price.toDouble() / 100).toString() } ?: ""
                    textSize = 20F
                    fontStyle = FontStyle.BOLD
                    build()
                })

                append(SpanItem(context.application).apply {
                    // An unknown or missing unit leaves only the slash.
                    text = "/" + when (source.goodsInfo?.serviceUnit) {
                        "hour" -> "小时"
                        "week" -> "周"
                        "year" -> "年"
                        "month" -> "月"
                        else -> ""
                    }
                    textSize = 14F
                    fontStyle = FontStyle.BOLD
                    build()
                })
            }
        }

        return copy(
            priceDesc = title,
            purchaseNotice = unfoldNotice,
            purchaseNoticeVisible = unfoldNotice.isNotEmpty(),
        )
    }

    @CheckResult
    suspend fun subscribeFree(
        state: SubscribeDetailState
    ): SubscribeDetailState {
        // An already-subscribed state is returned unchanged and the api is not called.
        if (state.isSubscribed()) return state
        repository.checkSubscribeId(state.subscribeId)
        repository.api.putSubscribeFree(state.subscribeId)
        return applyFree(state)
    }

    @CheckResult
    fun applyFree(
        state: SubscribeDetailState
    ): SubscribeDetailState {
        // Marks the source subscribed locally and rebuilds the state, so the screen shows the free
        // subscription without reloading the detail.
        if (state.source == null || state.isSubscribed()) return state
        val detail = state.source.copy(
            isSubscribe = true
        )
        return buildState(state, detail).applyDescriptions(detail)
    }

    @CheckResult
    suspend fun subscribeAudit(
        state: SubscribeDetailState,
        content: String
    ): SubscribeDetailState {
        val former = AuditStateType.fromValue(state.getAuditStatus())
        // No resubmission while auditing or after a pass. Every other status, including an
        // unmapped one, goes ahead.
        if (former == AuditStateType.AUDITING || former == AuditStateType.PASS) return state
        repository.checkSubscribeId(state.subscribeId)
        repository.api.submitSubscribeAudit(state.subscribeId, content)
        // After submitting, the source is set locally to AUDITING. Only buildState is rerun, so
        // priceDesc and the purchase notice keep their earlier values.
        val latest = AuditStateType.AUDITING.value
        // When there is no source, the submission has already been sent but the state comes back
        // unchanged.
        if (state.source == null || state.getAuditStatus() == latest) return state
        return buildState(
            state,
            state.source.copy(
                auditStatus = latest
            )
        )
    }

    @CheckResult
    suspend fun addSubscribeChannel(
        state: SubscribeDetailState
    ): SubscribeDetailState {
        // Without a loaded source, nothing is requested.
        val detail = state.source ?: return state
        // Runs only when the user is not subscribed or the subscription sits in another channel.
        // The repository's returned detail replaces the source.
        if (!state.isSubscribed() || detail.isNotInSubscribedChannel) {
            val addedDetail = repository.addSubscribeChannel(detail)
            return buildState(state, addedDetail)
                .applyDescriptions(addedDetail)
        }
        return state
    }


    /**
     * The prefix always appears. The expiry line, in smaller coloured text on a new line, is added
     * only when recordInfo has a non-empty expireDate.
     */
    private fun SubscribeDetail.buildExpireDesc(prefix: String): CharSequence {
        val context = CoreApplication.getInstance()
        return SpannableStringBuilder().apply {
            append(SpanItem(context.application).apply {
                text = prefix
                build()
            })
            val expireDate = recordInfo?.expireDate
            if (expireDate.isNullOrEmpty().not()) {
                append(SpanItem(context.application).apply {
                    text = "\n(${expireDate}到期)"
                    textSize = 10F
                    colorInt = 0x6600FF00
                    build()
                })
            }
        }
    }

    /**
     * A video whose url is null or empty counts as no video, which hides the player in loadDetail.
     */
    private val SubscribeDetail.validIntroVideo: IntroVideoInfo?
        get() {
            return introVideoInfo?.takeIf { it.introVideoUrl.isNullOrEmpty().not() }
        }
}
