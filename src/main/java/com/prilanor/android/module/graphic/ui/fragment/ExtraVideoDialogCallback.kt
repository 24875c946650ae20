package com.prilanor.android.module.graphic.ui.fragment

import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog

internal class ExtraVideoDialogCallback(private val fragment: EditDocumentFragmentUp) : StateCallback() {

    /**
     * On success, dismisses the dialog and clears the fragment's pending text.
     */
    override fun onSuccess(dialog: BaseDialog) {
        dialog.dismiss2()
        fragment.pendingText = ""
    }
}
