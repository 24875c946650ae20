/*
 * Binds the membership purchase screen's header: the current account's avatar and name, and, for a
 * chosen goods item, a two-part price text plus the confirm button. Subclasses must supply
 * uiState, whose colors feed the shared button drawable both when it is created and on every
 * bindGoods call. The selected MemberEntry arrives through onMemberSelected and is exposed to
 * subclasses as name and type strings.
 */
package com.prilanor.android.module.pay.adapter

import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import com.prilanor.android.common.extension.loadAvatar
import com.prilanor.android.common.extension.view.enableSpannableText
import com.prilanor.android.common.widget.spannable.SpanItem
import com.prilanor.android.common.widget.spannable.style.FontStyle
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.entity.MGoods
import com.prilanor.android.module.entity.Muser
import com.prilanor.android.module.pay.databinding.ActivityVipCenterUpBinding
import com.prilanor.android.module.pay.entry.MemberEntry
import com.prilanor.android.view.common.ViewUtils
import tv.beldetor.app.CoreApplication

/**
 * Base for pay screens: subclasses inherit header binding, goods binding and selection tracking
 * from here.
 */
abstract class BasePayUIController : VipCenterCallback,
    MemberSelectCallback {

    /**
     * Defaults to AccountService and is marked transient, so Java serialization skips it.
     */
    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    /**
     * One drawable with 4dp corners is shared by every bindGoods call, which resets its color
     * before attaching it to tvConfirm.
     */
    protected val buttonBackground =
        GradientDrawable().apply {
            cornerRadius = ViewUtils.dpToPx(4).toFloat()
            setColor(uiState.btnConfirmBackColor)
        }

    /**
     * Null until onMemberSelected runs, and null again if that callback is passed null; only that
     * callback writes it.
     */
    protected var memberEntry: MemberEntry? = null
        private set

    /**
     * Empty string, not null, when no member is selected; memberType below follows the same rule.
     */
    protected val memberName: String
        get() = memberEntry?.name ?: ""

    protected val memberType: String
        get() = memberEntry?.type ?: ""

    /**
     * Read from accountApi on every access, so it reflects the account at call time.
     */
    protected val currentUser: Muser
        get() = accountApi.user

    override fun onMemberSelected(entry: MemberEntry?) {
        this.memberEntry = entry
    }

    override fun bindHeader(header: ActivityVipCenterUpBinding) = header.run {
        ivAvatar.loadAvatar(currentUser.avatar)
        tvName.text = currentUser.name
    }

    /**
     * Builds the total as a normal "¥" at size 13 followed by a bold priceWithUnit at size 23; for
     * example, a priceWithUnit of "30" shows as "¥30".
     */
    override fun bindGoods(header: ActivityVipCenterUpBinding, item: MGoods) {
        val tvTotal: TextView? = header.tvTotal
        val app = CoreApplication.getInstance()
        val builder = SpannableStringBuilder()
        // tvTotal is nullable in this binding; when it is absent, no span list is kept and the
        // built text is never shown.
        val spans = if (tvTotal != null) ArrayList<SpanItem>() else null

        val currency = SpanItem(app.application)
        currency.text = "¥"
        currency.textSize = 13f
        currency.fontStyle = FontStyle.NORMAL
        currency.build()
        builder.append(currency)
        spans?.add(currency)

        val price = SpanItem(app.application)
        price.text = item.priceWithUnit
        price.textSize = 23f
        price.fontStyle = FontStyle.BOLD
        price.build()
        builder.append(price)
        spans?.add(price)

        if (tvTotal != null && spans != null) {
            // spans with a click handler only react once the view handles span clicks
            if (spans.any { it.click != null }) {
                tvTotal.enableSpannableText()
            }
            tvTotal.text = builder
            spans.clear()
            builder.clear()
        }
        // Button state is reset on every bind: the toast is hidden, the button is enabled, and its
        // colors are reapplied from uiState.
        header.tvToast.visibility = View.GONE
        header.tvConfirm.isEnabled = true
        buttonBackground.setColor(uiState.btnConfirmBackColor)
        header.tvConfirm.text = "购买会员"
        header.tvConfirm.setTextColor(uiState.btnConfirmColor)
        header.tvConfirm.background = buttonBackground
    }
}
