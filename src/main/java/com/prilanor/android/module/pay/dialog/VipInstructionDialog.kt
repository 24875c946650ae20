/*
 * Shows a membership explanation dialog whose only wired action, the confirm button, dismisses it.
 */
package com.prilanor.android.module.pay.dialog

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.pay.databinding.DailogVipInstructionBinding

// 会员说明弹窗
class VipInstructionDialog(component: ViewComponent) : LocalDialogBase(component) {
    /**
     * The lazy binding delegate is registered with setViewProvider as this property is created.
     */
    private val binding by DialogViewBindingLazy(DailogVipInstructionBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        binding.tvConfirm.setOnClickListener { dismiss() }
    }
}
