/*
 * Fills the subscription detail screen from one getSubscribeDetail call. The response is kept in
 * subscribeDetail, then each observable field the layout reads is set, and the logo, video and
 * image are bound through AppUtils. Price, purchase notice and button label are built as
 * spannables from SpanText pieces. The label also depends on isFree(), which is called only after
 * subscribeDetail has been replaced.
 */
package com.prilanor.android.module.message.viewmodel

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import base.support.ext.AppUtils
import com.prilanor.android.common.text.span.SpanText
import com.prilanor.android.util.display.ViewFinder
import tv.beldetor.app.CoreApplication

internal suspend fun SubscribeDetailViewModel.loadDetail(subscribeId: String) {
    // Nothing is caught here, so a failed request propagates to the caller and leaves every field
    // untouched.
    val detail = messageApi.getSubscribeDetail(subscribeId = subscribeId)
    // 保存详情数据
    this.subscribeDetail = detail
    // 标题
    title.set(detail.name)
    // 描述
    brief.set(detail.brief)
    // 头像
    AppUtils.bind(this, rivLogo, detail.logoUrl)
    val introVideo = detail.introVideoInfo
    // A null introVideoInfo gives a null URL through the safe call, so it takes the hide branch.
    if (!introVideo?.introVideoUrl.isNullOrEmpty()) {
        // 显示信息视频
        videoVisibility.set(View.VISIBLE)
        videoGroupVisibility.set(View.VISIBLE)
        AppUtils.bind(this, ivVideo, introVideo)
    } else {
        // 隐藏视频
        videoGroupVisibility.set(View.GONE)
    }

    // 绑定图片
    if (!detail.introImageUrl.isNullOrEmpty()) {
        imageVisibility.set(View.VISIBLE)
        imageGroupVisibility.set(View.VISIBLE)
        // 图片
        AppUtils.bind(this, ivImage, detail.introImageUrl)
    }

    // 绑定价格
    val price = if (detail.isFeed) {
        "¥ 免费"
    } else {
        with(CoreApplication.getInstance()) {
            SpannableStringBuilder().apply {
                append(SpanText(application).apply {
                    text = "¥ "
                    size = 15f
                    build()
                })
                append(SpanText(application).apply {
                    val priceNumber =
                        detail.goodsInfo?.let { (it.price.toDouble() / 100).toString() } ?: ""
                    text = priceNumber
                    size = 20f
                    build()
                })
                append(SpanText(application).apply {
                    // An unlisted or missing unit maps to an empty string, which leaves a bare
                    // slash.
                    val unit = when (detail.goodsInfo?.serviceUnit) {
                        "month" -> "月"
                        "year" -> "年"
                        "hour" -> "小时"
                        else -> ""
                    }
                    text = "/${unit}"
                    size = 14f
                    build()
                })
            }
        }
    }
    this.price.set(price)
    // 判断是否订阅过
    if (detail.isSubscribe) {
        AppUtils.bind(this, subscribedFlag, true)
    }
    // 绑定提示
    if (!detail.purchaseNotice.isNullOrEmpty()) {
        purchaseNoticeText.set(with(CoreApplication.getInstance()) {
            SpannableStringBuilder().apply {
                // Only the separators between lines get the 14f lineSize span, so a notice of two
                // lines yields the first line, a sized newline, then the second line, with no
                // leading break.
                for ((index, line) in detail.purchaseNotice?.split("\n").orEmpty().withIndex()) {
                    if (index != 0) {
                        append(SpanText(application).apply {
                            text = "\n"
                            lineSize = 14f
                            build()
                        })
                    }
                    append(SpanText(application).apply {
                        text = line
                        build()
                    })
                }
            }
        })
        purchaseNoticeVisibility.set(View.VISIBLE)
    }
    val spannable = SpannableStringBuilder()
    if (isFree()) {
        spannable.append("免费试用${detail.trialDays}天")
    } else if (detail.isSubscribe && !detail.isFeed) {
        spannable.append("继续订阅\n")
        // Start is taken after the label, so the colour span covers only the bracketed date, which
        // is also drawn at 10dp.
        val start = spannable.length
        val date = "(${detail.recordInfo?.expireDate}到期)"
        val textSize = ViewFinder.dpToPx(applicationApi.application, 10f)
        spannable.append(date, AbsoluteSizeSpan(textSize), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(
            ForegroundColorSpan(0x66151515),
            start,
            spannable.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    } else {
        spannable.append("立即订阅")
    }

    buttonText.set(spannable)
    buttonVisibility.set(View.VISIBLE)

    // 判断是否隐藏订阅
    if (detail.isSubscribe && detail.isFeed) {
        // Only a subscribed feed hides the subscribe button, and every other case shows it.
        subscribeButtonVisibility.set(View.GONE)
    } else {
        subscribeButtonVisibility.set(View.VISIBLE)
    }
}
