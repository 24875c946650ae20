/*
 * Shows a tip dialog with close, continue and bind buttons and reports the outcome to a suspended
 * caller. The caller stores its continuation in the dialog. Each button gets a
 * BindTipDialogListener with index 0, 1 or 2. onDismiss then resumes the continuation if completed
 * is true and cancels it otherwise. Outside touches do not dismiss the dialog, so only these paths
 * end it.
 */
package com.prilanor.android.module.message.subscribe.detail

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.message.databinding.DialogBindTipBinding
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Suspends a caller until dismissed: continue resumes it; close or bind cancels it.
 */
class BindTipDialog(component: ViewComponent) : LocalDialogBase(component) {
    @AutoWired
    @Transient
    @JvmField
    var accountApi: AccountAPI = AccountService

    private val binding = DialogViewBindingLazy(DialogBindTipBinding::class.java)
    /**
     * Must be set before the dialog is dismissed; if it is null, dismissal neither resumes nor
     * cancels anything.
     */
    var continuation: CancellableContinuation<in Unit>? = null
    /**
     * Set by each button before dismiss so onDismiss knows whether to resume or cancel.
     */
    @JvmField
    var completed = false

    init {
        viewProvider = binding
        setCanceledOnTouchOutside(false)
        setAnimation(R.style.ExplodeAnim)
    }

    fun getBinding() = binding.value

    override fun onDismiss() {
        super.onDismiss()
        if (completed) {
            continuation?.resume(Unit)
        } else {
            continuation?.cancel()
        }
        // Cleared so that a later dismiss cannot resume or cancel the same continuation again,
        // which a second resume would reject.
        continuation = null
    }

    override fun onSetupView(inflatedView: View, savedState: Bundle?) {
        super.onSetupView(inflatedView, savedState)
        // Bind also opens phone binding.
        getBinding().ivClose.setOnClickListener(BindTipDialogListener(this, 0))
        // Indices 0, 1 and 2 let one listener class tell close, continue and bind apart.
        getBinding().btnContinue.setOnClickListener(BindTipDialogListener(this, 1))
        getBinding().btnBind.setOnClickListener(BindTipDialogListener(this, 2))
    }
}
