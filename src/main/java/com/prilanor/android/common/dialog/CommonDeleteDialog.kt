/*
 * A confirm-delete dialog. The constructor registers a lazy view binding with the base dialog and
 * sets its style. onSetupView wires the two buttons once the content view exists. Cancel only
 * dismisses the dialog. Delete runs the caller's onDelete with the dialog as receiver and then
 * dismisses it.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogConfirmDeleteBinding
import com.prilanor.android.common.extension.view.setTouchScaleDefault

class CommonDeleteDialog(
    component: ViewComponent,
    val onDelete: (CommonDeleteDialog.() -> Unit)
) : LocalDialogBase(component) {

    private val binding = DialogViewBindingLazy(DialogConfirmDeleteBinding::class.java)

    init {
        setViewProvider(binding)
        setCanceledOnTouchOutside(false)
        setAnimation(R.style.ExplodeAnim)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_confirm_delete

    override fun onSetupView(contentView: View, bundle: Bundle?) {
        super.onSetupView(contentView, bundle)
        binding.value.apply {
            btnDelete.setTouchScaleDefault()
            btnCancel.setOnClickListener { dismiss() }
            btnDelete.setOnClickListener {
                // onDelete runs before dismiss, so it can still use the dialog receiver while the
                // dialog is showing.
                onDelete(this@CommonDeleteDialog)
                dismiss()
            }
        }
    }
}
