/*
 * Shows a small menu for one document with rename and delete entries, and each entry first
 * dismisses this menu before opening a follow-up dialog. Rename opens a RenameDocumentDialog
 * seeded with production and passes renameAction through unchanged. Delete shows a lazily built
 * alert whose callback runs deleteAction.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.view.View
import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.widget.CommonAlertDialog
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogDocumentMoreDialogBinding

class DocumentMoreDialog(
    component: ViewComponent,
    val production: String = "",
    val renameAction: (RenameDocumentDialog, String) -> Unit,
    val deleteAction: (BaseDialog) -> Unit,
) : LocalDialogBase(component) {
    private val bindingProvider = DialogViewBindingLazy(DialogDocumentMoreDialogBinding::class.java)

    init {
        setViewProvider(bindingProvider)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_document_more_dialog

    /**
     * Built on the first delete tap and reused after that, so the callback is attached only once
     * and later taps show the same alert instance.
     */
    val alertDialog: CommonAlertDialog by lazy {
        component.showAlertDialog("确定删除所选作品吗").apply {
            dialogCallback = object : StateCallback() {
                override fun onFailure(baseDialog: BaseDialog) {
                    super.onFailure(baseDialog)
                    // deleteAction receives the alert dialog that onFailure was given, and it runs
                    // after the base StateCallback handling.
                    deleteAction(baseDialog)
                }
            }
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val binding = bindingProvider.value as DialogDocumentMoreDialogBinding
        binding.apply {
            tvRename.setOnClickListener {
                dismiss()
                RenameDocumentDialog(
                    component, production, renameAction
                ).setAnimation(R.style.ExplodeAnim).show()

            }
            tvDelete.setOnClickListener {
                dismiss()
                alertDialog.show()
            }
        }
    }
}
