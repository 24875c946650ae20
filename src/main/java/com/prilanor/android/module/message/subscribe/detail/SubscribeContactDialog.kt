/*
 * Shows a dialog with a WeChat account and a mobile number passed in the constructor. Each has a
 * copy control that puts the value on the clipboard and shows a toast. The labels and click
 * handlers are set in onSetupView after the base setup. The close icon calls dismiss() rather than
 * completing with a result.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import app.util.AndroidKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.message.databinding.DialogSubscribeContactBinding
import annotation.ClickGuard

class SubscribeContactDialog(
    component: ViewComponent,
    private val wechatAccount: String,
    private val mobilePhoneNumber: String
) : LocalDialogBase(component) {
    /**
     * Registering the lazy binding with setViewProvider lets the base dialog inflate the layout
     * before onSetupView reads viewBinding.
     */
    private val viewBinding by DialogViewBindingLazy(DialogSubscribeContactBinding::class.java).also {
        setViewProvider(it)
    }

    /**
     * The labels are built by concatenating a fixed prefix with the raw values, and the lint
     * warning about that is suppressed.
     */
    @SuppressLint("SetTextI18n")
    override fun onSetupView(rootView: View, savedState: Bundle?) {
        super.onSetupView(rootView, savedState)

        viewBinding.run {
            ivClose.setOnClickListener { dismiss() }
            tvWechatCopy.setOnClickListener {
                copyContactInfo(wechatAccount)
            }

            tvPhoneCopy.setOnClickListener {
                copyContactInfo(mobilePhoneNumber)
            }

            tvWechatContent.text = "微信号：$wechatAccount"
            tvPhoneContent.text = "手机号：$mobilePhoneNumber"
        }
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun copyContactInfo(content: String) {
        // The toast comes before the clipboard write, so it is shown even if the copy fails.
        component.showToast("已复制")
        AndroidKits.copyToClipboard(component.appContext, content)
    }
}
