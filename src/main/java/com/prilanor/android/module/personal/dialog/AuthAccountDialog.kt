package com.prilanor.android.module.personal.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.personal.R
import com.prilanor.android.module.personal.databinding.DialogAuthAccountBinding
import com.prilanor.android.system.Platform

/**
 * Bottom sheet offering account authorization; only the Kuaishou entry completes it (with its Platform), the Douyin entry
 * and close button just dismiss.
 */
class AuthAccountDialog(component: ViewComponent) :
    LocalDialogBase(component) {
    private val bindingLazy =
        DialogViewBindingLazy(DialogAuthAccountBinding::class.java)
    val binding: DialogAuthAccountBinding by bindingLazy

    init {
        // The binding-backed provider must be set before the view is built, so this stays in init
        // rather than onSetupView.
        setViewProvider(bindingLazy)
        setGravity(Gravity.BOTTOM)
        // Full width, height follows content, so the sheet hugs the bottom edge.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_auth_account

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.ivClose.setTouchScaleDefault()
        binding.flKuaishou.setTouchScaleDefault()
        binding.flDouyin.setTouchScaleDefault()

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.flKuaishou.setOnClickListener {
            // The chosen platform is the dialog's result; its callers start that platform's
            // authorization.
            complete(Platform.KuaiShou)
        }
        binding.flDouyin.setOnClickListener {
            dismiss()
        }
    }
}
