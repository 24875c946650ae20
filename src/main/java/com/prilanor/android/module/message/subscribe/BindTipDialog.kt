/*
 * Shows a non-cancellable tip that offers account binding and hands the user's choice back to a
 * suspended caller. The caller stores its continuation in pendingContinuation. Each button sets
 * confirmed before dismissing, and onDismiss resumes the continuation when confirmed or cancels it
 * otherwise. The bind button also starts the account login check.
 */
package com.prilanor.android.module.message.subscribe

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.message.databinding.DialogBindTipBinding
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class BindTipDialog(component: ViewComponent) : LocalDialogBase(component) {

    /**
     * Registered with the dialog base at construction, before any view exists; binding is read
     * only from onViewCreated on.
     */
    private val binding: DialogBindTipBinding by ViewBindingLazy(DialogBindTipBinding::class.java).also {
        registerViewBinding(it)
    }

    var pendingContinuation: CancellableContinuation<Unit>? = null

    /**
     * Defaults to false, so a dismissal not caused by the continue or bind button cancels the
     * waiting caller.
     */
    private var confirmed = false

    @AutoWired
    @Transient
    private var accountApi: AccountAPI = AccountService

    init {
        setCancelable(false)
        setAnimationStyle(R.style.ExplodeAnim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivClose.setOnClickListener {
            // Reset explicitly so closing always cancels the caller, even after an earlier
            // confirmation.
            confirmed = false
            dismiss()
        }

        binding.btnContinue.setOnClickListener {
            // Sets confirmed, so the waiting caller is resumed and proceeds without binding.
            confirmed = true
            dismiss()
        }

        binding.btnBind.setOnClickListener {
            confirmed = true
            dismiss()
            // The caller is resumed as with continue; the login check with the bind label is
            // started in addition.
            accountApi.checkLogin(getLifecycleOwner(), getString(R.string.message_bind))
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Resume the waiting caller when confirmed, otherwise cancel it
        if (confirmed) {
            pendingContinuation?.resume(Unit)
        } else {
            pendingContinuation?.cancel()
        }
        // Cleared so a later dismissal cannot complete the same continuation a second time.
        pendingContinuation = null
    }
}
