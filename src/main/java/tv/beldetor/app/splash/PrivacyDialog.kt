/*
 * Shows a privacy-agreement dialog that cannot be dismissed by touching outside it or by pressing
 * back, so the user has to use one of its two buttons. onSetupView builds the brief text from
 * three strings and wraps the first occurrence of each of the two link strings in an
 * AgreementSpan, with index 0 and 1. Both buttons send their clicks to PrivacyOptionListener, with
 * option 0 for tvAgree and 1 for tvNoAgree.
 */
package tv.beldetor.app.splash

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.common.helper.AgreementSpan
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.createProxy
import com.prilanor.android.module.api.DebugAPI
import tv.beldetor.app.R
import tv.beldetor.app.databinding.DialogPrivacyBinding

class PrivacyDialog(component: ViewComponent) : LocalDialogBase(component) {
    /**
     * The lazy binding is also registered as the dialog's view provider.
     */
    val binding by DialogViewBindingLazy(DialogPrivacyBinding::class.java).also { setViewProvider(it) }

    @AutoWired
    @Transient
    @JvmField
    var debugApi: DebugAPI = createProxy(DebugAPI::class.java)

    init {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAnimation(R.style.AnimBottomUp)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        with(binding.tvBrief) {
            val brief = context.getString(2131689979)
            val firstLink = context.getString(2131689980)
            val secondLink = context.getString(2131689983)
            // Each link string must occur in brief: otherwise indexOf returns -1, and setSpan then
            // throws on the negative start.
            val firstStart = brief.indexOf(firstLink)
            val secondStart = brief.indexOf(secondLink)
            val spannable = SpannableString(brief)
            // The end is exclusive, so a link found at index 10 with length 6 covers characters 10
            // to 15.
            spannable.setSpan(
                AgreementSpan(context, 0, true), firstStart, firstLink.length + firstStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                AgreementSpan(context, 1, true), secondStart, secondLink.length + secondStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            text = spannable
            // LinkMovementMethod delivers taps inside the text to clickable spans, and the
            // transparent highlight hides the background of a pressed link.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
            isFocusable = true
            isFocusableInTouchMode = true
        }

        binding.tvAgree.setTouchScaleDefault()
        binding.tvNoAgree.setTouchScaleDefault()

        binding.tvAgree.setOnClickListener(PrivacyOptionListener(this, 0))
        binding.tvNoAgree.setOnClickListener(PrivacyOptionListener(this, 1))
    }
}
