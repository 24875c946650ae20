/*
 * A centred dialog with a fade animation that asks for a name. Confirm trims the input and passes
 * it to complete only if it is not empty; otherwise it shows a toast. Close dismisses the dialog.
 * The keyboard is shown for the name field when the view is set up and hidden when the dialog is
 * dismissed.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.module.graphic.databinding.DialogFigureFusionSaveBinding
import com.prilanor.android.text.TextLimitUtils
import app.util.AndroidKits

internal class FigureFusionSaveDialog(component: ViewComponent) : LocalDialogBase(component) {

    private val binding = DialogViewBindingLazy(DialogFigureFusionSaveBinding::class.java)

    init {
        setViewProvider(binding)
        setGravity(Gravity.CENTER)
        setAnimation(R.style.FadeAnim)
    }

    override fun onDismiss() {
        super.onDismiss()
        // Matches the showKeyboardDelayed call in onSetupView, so the keyboard does not stay open
        // after the dialog closes.
        AndroidKits.hideKeyboard(context, binding.value.etName)
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        binding.value.ivClose.setOnClickListener {
            dismiss()
        }
        binding.value.tvConfirm.setOnClickListener {
            // Because of the trim, input made only of spaces counts as empty and triggers the
            // toast.
            val trim = binding.value.etName.text.toString().trim()
            if (trim.isEmpty()) {
                component.showToast("请输入名称")
            } else {
                complete(trim)
            }
        }
        AndroidKits.showKeyboardDelayed(context, binding.value.etName)
        // Passes a limit of 10 for the name field to TextLimitUtils.
        TextLimitUtils.bindLimit(binding.value.etName, null, 10, null)
    }
}
