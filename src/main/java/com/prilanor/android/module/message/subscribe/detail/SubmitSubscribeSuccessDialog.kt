/*
 * Shows a confirmation dialog with the contact's WeChat account and mobile number, each with a
 * copy button, plus close and confirm buttons. The contact arrives as the "entity" navigation
 * argument in contactInfo and is read in onSetupView, which fills the labels and wires the clicks.
 * Both the close and confirm buttons call complete(null), so the dialog ends with a null result
 * whichever one is tapped.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.os.Bundle
import android.view.View
import app.util.AndroidKits
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.message.databinding.DialogSubmitSubscribeSuccessBinding
import com.prilanor.android.module.message.model.SubscribeContactInfo
import annotation.ClickGuard

class SubmitSubscribeSuccessDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * Filled from the "entity" argument; every read below uses !!, so a missing argument throws
     * when the view is set up or a copy icon is tapped.
     */
    @AppNavigator.ArgumentKey("entity")
    private var contactInfo: SubscribeContactInfo? = null

    /**
     * setViewProvider registers the lazy binding so the base dialog can inflate the layout, and
     * viewBinding is only read inside onSetupView.
     */
    private val viewBinding by DialogViewBindingLazy(DialogSubmitSubscribeSuccessBinding::class.java).also {
        setViewProvider(it)
    }

    override fun onSetupView(rootView: View, savedState: Bundle?) {
        super.onSetupView(rootView, savedState)

        viewBinding.apply {
            tvContactWechat.text = "微信号：${contactInfo!!.wechatAccount}"
            tvContactPhone.text = "手机号：${contactInfo!!.mobilePhoneNumber}"

            ivCopyWechat.setOnClickListener {
                copyContactInfo(contactInfo!!.wechatAccount)
            }

            ivCopyPhone.setOnClickListener {
                copyContactInfo(contactInfo!!.mobilePhoneNumber)
            }

            // Closing completes the dialog's result, which the submitting runner waits for.
            ivClose.setOnClickListener { complete(null) }

            // Confirm does the same as close, so both end the dialog with a null result.
            tvConfirm.setOnClickListener { complete(null) }
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun copyContactInfo(content: String) {
        // The toast is shown before the copy, so it appears even if the clipboard write fails.
        component.showToast("已复制")
        AndroidKits.copyToClipboard(component.appContext, content)
    }
}
