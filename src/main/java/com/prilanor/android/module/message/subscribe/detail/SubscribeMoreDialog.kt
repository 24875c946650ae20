package com.prilanor.android.module.message.subscribe.detail

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.message.databinding.DialogSubscribeMoreBinding

class SubscribeMoreDialog(component: ViewComponent) : LocalDialogBase(component) {

    // the lazy binding also serves as the dialog's view provider
    private val binding by DialogViewBindingLazy(DialogSubscribeMoreBinding::class.java).also { setViewProvider(it) }

    /**
     * Clears the tag set in onShow so the component no longer points at a dismissed dialog.
     */
    override fun onDismiss() {
        super.onDismiss()
        component.setTag("SUBSCRIBE_MORE_TAG", null)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.tvSetting.setOnClickListener(SubscribeMoreClickListener(this, 0))
        binding.tvCancel.setOnClickListener(SubscribeMoreClickListener(this, 1))
    }

    /**
     * Registers this dialog on the component under a fixed tag while it is showing; onDismiss
     * sets the tag back to null.
     */
    override fun onShow() {
        super.onShow()
        component.setTag("SUBSCRIBE_MORE_TAG", this)
    }
}
