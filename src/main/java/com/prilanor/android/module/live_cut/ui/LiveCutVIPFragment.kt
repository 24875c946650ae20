/*
 * Shows a membership purchase page. The first goods entry in the shared duration view model
 * supplies the product name, hours, price and struck-through original price, and the pay button is
 * wired to that entry. bindUser draws the signed-in user's rights. It runs once from the account
 * lookup in onSetupView and again whenever the user LiveData delivers a flag-0 update. A second
 * activity-scoped view model pushes flag-0 duration updates that overwrite the remaining-time, tip
 * and button texts with the non-member wording. Both view models are scoped to the activity, so
 * their state is shared with sibling pages.
 */
package com.prilanor.android.module.live_cut.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.image2.GlideRequestFactory
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.component.lifecycleOwnerOf
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.view.drawableRight
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.common.widget.ClickDispatcher
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.api.PayAPI
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.live_cut.LiveCutPagerBase
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutVipBinding
import com.prilanor.android.module.live_cut.model.LiveCutMyDurationViewModel
import com.prilanor.android.module.live_cut.model.WebSocketViewModel
import com.prilanor.android.module.pay.api.PayService
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * 会员购买
 *
 */
@SuppressLint("SetTextI18n")
class LiveCutVIPFragment : LiveCutPagerBase() {

    companion object {
        /**
         * The observers in onBinding apply only updates whose flag equals this value and ignore
         * all others.
         */
        private const val DEFAULT_FLAG = 0
    }

    @AutoWired
    @Transient
    private var payAPI: PayAPI = PayService()

    @AutoWired
    @Transient
    private var configAPI: ConfigAPI = ConfigService

    private val glideLoader by lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.fromOwner(this)
    }

    /**
     * Returns the arrow drawable stored in layoutId.
     */
    override val iconRes: Int
        get() = layoutId

    override val title: String
        get() {
            return getString(R.string.live_cut_membership)
        }

    private val durationViewModel by activityViewModels<LiveCutMyDurationViewModel>()

    private val webSocketViewModel by activityViewModels<WebSocketViewModel>()

    protected val layoutId: Int = R.drawable.ic_common_arrow

    /**
     * This one lazy instance backs viewBinding and is registered with the base class in init, so
     * both refer to the same view tree.
     */
    private val binding = ViewBindingLazy<FragLiveCutVipBinding>(FragLiveCutVipBinding::class.java)

    private val viewBinding: FragLiveCutVipBinding by binding

    override val isLightStatusBar: Boolean
        get() = false

    /**
     * Runs at construction, so the view provider is set before onPreload or onSetupView can be
     * called.
     */
    init {
        setViewProvider(binding)
    }

    override fun onPreload(context: Context, args: Bundle?) {
        super.onPreload(context, args)
        pendingFeatures(16)
    }

    override fun onSetupView(rootView: View, args: Bundle?) {
        super.onSetupView(rootView, args)
        val viewBinding = viewBinding
        // A null user leaves the header as laid out, and bindUser also skips users without
        // liveClipRights.
        durationViewModel.accountAPI.getUser(this) { user ->
            if (user != null) {
                bindUser(user)
            }
        }
        // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        titleView?.setTextColor(-0x1)
        // Only the first goods entry is shown. With an empty list nothing below runs, so the price
        // views keep their layout defaults and the pay button gets no click listener.
        val vipInfo = durationViewModel.goods.firstOrNull()
        if (vipInfo != null) {
            viewBinding.tvVipName.text = vipInfo.name
            val memberInfo = vipInfo.memberInfo
            // Divides by 3600, so 5400 becomes 1.5 and is formatted as "1.5". A null memberInfo or
            // liveDuration leaves time null.
            val time = memberInfo?.liveDuration?.toFloat()?.div(60)?.div(60)
            viewBinding.tvVipDescription.text = "${time?.let { formatNumber(it, "0.##") }}小时直播时长"
            // The currency sign is 16 dp and the price 26 dp, and flag 18 is
            // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            viewBinding.tvVipPrice.text = SpannableStringBuilder()
                .append("¥", AbsoluteSizeSpan(16, true), 18)
                .append(vipInfo.priceWithUnit, AbsoluteSizeSpan(26, true), 18)
            viewBinding.tvVipOldPrice.run {
                // OR keeps any paint flags already set and adds the strike-through line.
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                text = "原价${vipInfo.originPriceWithUnit}"
            }

            viewBinding.tvPay.setOnClickListener(ClickDispatcher(this, vipInfo))

            viewBinding.tvPay.setTouchScaleDefault()

            viewBinding.tvPrivacyPolicy.setOnClickListener {
                WeightAPI.getOpenInAppModule().start(it.context, configAPI.getPrivacyPolicy(), null)
            }

            viewBinding.tvPurchaseAgreement.setOnClickListener {
                WeightAPI.getOpenInAppModule().start(it.context, configAPI.getPurchaseAgreement(), null)
            }
        }
    }

    /**
     * Builds a new DecimalFormat on each call. "0.##" keeps at most two decimals and drops
     * trailing zeros, so 2.0 gives "2" and 2.125 rounds half-up to "2.13".
     */
    private fun formatNumber(number: Number, pattern: String): String = DecimalFormat(pattern).apply {
        this.roundingMode = RoundingMode.HALF_UP
    }.format(number)

    private fun bindUser(muser: Muser) {
        val liveClipRights = muser.liveClipRights
        // Without liveClipRights the whole header is left unchanged.
        if (liveClipRights != null) {
            val glide = glideLoader.loadViewWithUrl(viewBinding.ivUserAvatar, muser.avatar)
            // The cache option is set on the returned request before runPendingAction is called.
            glide.skipMemoryCache()
            glide.runPendingAction()

            viewBinding.tvName.text = "${muser.name} "
            // Produces " (userNo)", which pairs with the trailing space added after the name.
            viewBinding.tvUserNumber.text = buildString {
                append(" (")
                append(muser.userNo)
                append(')')
            }

            viewBinding.tvName.drawableRight(
                right = if (liveClipRights.isMember) {
                    R.mipmap.icon_vip_time_limit_small
                } else {
                    R.mipmap.icon_vip_expired_small
                }
            )

            viewBinding.liveCutTvRemainingRecordingTime.text = SpannableStringBuilder().apply {
                // Divided by 3600 like the goods duration, so 9000 gives 2.5 and shows as "2.5".
                val recordingTime = liveClipRights.balanceDuration
                    .toFloat() / 60.toFloat() / 60.toFloat()
                val resColor = getColor(R.color.app_secondary_color)
                // Members see the expiry date and hours in the secondary color and the joining
                // text in the description color. Non-members get an uncolored prefix and colored
                // hours.
                if (liveClipRights.isMember) {
                    append(
                        liveClipRights.expiredDate,
                        ForegroundColorSpan(getColor(R.color.app_secondary_color)), 18
                    )
                    append(
                        "到期，剩余录制时长: ",
                        ForegroundColorSpan(getColor(R.color.app_font_primary_desc_color)), 18
                    )
                    append(
                        "${formatNumber(recordingTime, "0.##")}小时",
                        ForegroundColorSpan(resColor), 18
                    )
                } else {
                    // A null or empty expiredAt selects the free-user text; otherwise the
                    // expired-member text is used.
                    append((if (liveClipRights.expiredAt.isNullOrEmpty()) "免费用户" else "会员已到期") +
                            "，剩余录制时长: ")
                    append(
                        "${formatNumber(recordingTime, "0.##")}小时",
                        ForegroundColorSpan(resColor), 18
                    )
                }
            }

            viewBinding.liveCutTvRecordingTimePackageTip.text = getString(
                if (liveClipRights.isMember) R.string.live_cut_renewals_membership
                else R.string.live_cut_join_membership
            )

            viewBinding.tvPay.text = getString(
                if (liveClipRights.isMember) {
                    R.string.live_cut_renewals_now
                } else R.string.live_cut_open_now
            )

            // Only the member text goes through Html.fromHtml, with liveToResetDays filled in as
            // the string's format argument.
            viewBinding.tvPayVipDescription.text = if (liveClipRights.isMember) {
                Html.fromHtml(getString(R.string.live_cut_membership_expiration_reminder, liveClipRights.liveToResetDays))
            } else {
                getString(R.string.live_cut_open_membership_reminder)
            }
        }
    }

    override fun onBinding(isBinding: Boolean) {
        super.onBinding(isBinding)
        // A flag-0 duration push rewrites the remaining time, the tip and the button text with the
        // non-member wording, whatever the current membership state.
        webSocketViewModel.durationLiveData.observe(lifecycleOwnerOf(this), Observer {
            if (it.flag == DEFAULT_FLAG) {
                val durationInfo = it.data
                if (durationInfo != null) {
                    val time = durationInfo.liveDuration?.toFloat()
                        ?.div(60)
                        ?.div(60)
                    viewBinding.liveCutTvRemainingRecordingTime.text = "会员已到期，" +
                            "剩余录制时长: ${time?.let { value -> formatNumber(value, "0.##") }}小时"
                    viewBinding.liveCutTvRecordingTimePackageTip.text =
                        getString(R.string.live_cut_join_membership)
                    viewBinding.tvPay.text = getString(R.string.live_cut_open_now)
                }
            }
        })

        // Re-runs bindUser for flag-0 user updates that carry data, so the header follows changes
        // made after the initial lookup.
        durationViewModel.userData.observe(lifecycleOwnerOf(this), Observer {
            if (it.flag == DEFAULT_FLAG) {
                val data = it.data
                if (data != null) {
                    bindUser(data)
                }
            }
        })
    }
}
