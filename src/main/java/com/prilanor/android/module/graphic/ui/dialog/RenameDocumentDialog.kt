/*
 * Lets the user edit a document name: the field starts with production, the cursor goes to its end
 * and the keyboard is requested after a delay. Confirm hands the dialog itself and the current
 * text to renameAction without dismissing, so the caller decides when to close it. The close icon
 * dismisses without calling renameAction.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.os.Bundle
import android.view.View
import app.util.AndroidKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogDocumentRenameBinding

class RenameDocumentDialog(
    component: ViewComponent,
    val production: String = "",
    val renameAction: (RenameDocumentDialog, String) -> Unit
) : LocalDialogBase(component) {

    private val bindingProvider = DialogViewBindingLazy(DialogDocumentRenameBinding::class.java)

    init {
        setViewProvider(bindingProvider)
        setCanceledOnTouchOutside(false)
        setAnimation(R.style.ExplodeAnim)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_document_rename

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        val binding = bindingProvider.value as DialogDocumentRenameBinding
        binding.apply {
            ivClose.setOnClickListener { dismiss() }

            etInput.setText(this@RenameDocumentDialog.production)

            btnConfirm.setTouchScaleDefault()
            btnConfirm.setOnClickListener {
                // The text is passed exactly as typed, with no trimming or empty check here.
                renameAction(this@RenameDocumentDialog, etInput.text.toString())
            }

            AndroidKits.showKeyboardDelayed(component.appContext, etInput)

            // Moves the cursor to the end of the prefilled name; when production is empty this is
            // position 0.
            binding.etInput.setSelection(binding.etInput.text.length)
        }
    }
}
