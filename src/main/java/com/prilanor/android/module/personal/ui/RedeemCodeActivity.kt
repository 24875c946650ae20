/*
 * Screen where the user types a redeem code and submits it. The confirm button's look follows
 * whether the field is empty, recalculated on every text change. Confirm launches a coroutine that
 * calls the exchangeCode extension, which reads exchangeServiceLazy, so that field cannot be
 * private.
 */
package com.prilanor.android.module.personal.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.annotation.Labels
import app.api.ServiceLazy
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import app.util.AndroidKits
import com.prilanor.android.common.coroutine.launchInComponent
import com.prilanor.android.module.personal.api.OrderService
import com.prilanor.android.module.personal.databinding.ActivityRedeemCodeBinding

@Labels("SIGN")
class RedeemCodeActivity: LocalActivityBase() {

    private val bindingLazy = ViewBindingLazy(ActivityRedeemCodeBinding::class.java)

    init {
        setViewProvider(bindingLazy)
    }

    /**
     * The service is resolved lazily against this activity and is first used when a code is
     * submitted.
     */
    val exchangeServiceLazy = ServiceLazy(OrderService::class.java, this)

    /**
     * The state is purely visual: the button is selected and fully opaque when the field has text,
     * and otherwise shown at alpha 0.4.
     */
    private fun updateConfirmState(binding: ActivityRedeemCodeBinding) {
        binding.tvConfirm.also {
            it.isSelected = !binding.editCode.text.isNullOrEmpty()
            it.alpha = if (it.isSelected) 1f else 0.4f
        }
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        bindingLazy.value.also { binding ->
            updateConfirmState(binding)
            binding.editCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    updateConfirmState(binding)
                }
            })
            binding.ivClose.setOnClickListener {
                finish()
            }
            binding.tvConfirm.setOnClickListener {
                launchInComponent {
                    // A null text ends the coroutine without any request.
                    val code = binding.editCode.text?.toString() ?: return@launchInComponent
                    exchangeCode(code)
                }
            }
            // Tapping outside the field hides the keyboard that editCode opened.
            binding.root.setOnClickListener {
                AndroidKits.hideKeyboard(this, binding.editCode)
            }
        }
    }
}
