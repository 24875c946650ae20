/*
 * Implements the loading-indicator API with one LocalLoadingDialog per component, registered under
 * a fixed tag. Every public call goes through handleDialog. It reuses the dialog stored under that
 * tag or creates one. If the dialog's tag is not this constant, it dismisses under the old tag and
 * re-registers under the constant, then runs the action. showLoading and showForceLoading differ
 * only in whether the user may cancel.
 */
package com.prilanor.android.common.service

import com.prilanor.android.app.componentization.PagerShellAPI
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalLoadingDialog
import com.prilanor.android.componentization.Service

@Service
object PagerShellService : PagerShellAPI {
    private const val TAG_DIALOG = "PagerShellService"
    private fun handleDialog(
        component: ViewComponent,
        block: (LocalLoadingDialog) -> Unit
    ) {
        var dialog = component.getDialog(TAG_DIALOG) as LocalLoadingDialog?
        if (null == dialog) {
            dialog = LocalLoadingDialog.create(component)
        }
        // This is a reference comparison, so a dialog already tagged with this constant skips
        // re-registration.
        if (dialog.tag !== TAG_DIALOG) {
            val old = dialog.tag
            dialog.component.dismissDialog(old)
            dialog.component.addDialog(dialog, TAG_DIALOG)
        }
        block.invoke(dialog)
    }

    override fun hideLoading(component: ViewComponent) {
        handleDialog(component) {
            it.dismiss()
        }
    }

    override fun showForceLoading(component: ViewComponent, msg: String?) {
        handleDialog(component) {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // The message is set through postUI, while show is called directly.
            it.postUI { it.setMessage(msg ?: "") }
            it.show()
        }
    }

    override fun showLoading(component: ViewComponent, msg: String?) {
        handleDialog(component) {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
            it.postUI { it.setMessage(msg ?: "") }
            it.show()
        }
    }
}
