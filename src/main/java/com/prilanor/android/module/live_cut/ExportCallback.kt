/*
 * On success of the render progress dialog, dismisses it and finishes the activity with a
 * completion result.
 */
package com.prilanor.android.module.live_cut

import app.ui.progress.StateCallback
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.module.api.LiveCutAPI

class ExportCallback(private val activity: LiveCutVideoEditActivity) : StateCallback() {
    override fun onSuccess(dialog: BaseDialog) {
        dialog.dismiss()

        // hasEdited is set by UploadAction: true gives COMPLETE_EDIT(true), otherwise plain
        // COMPLETE.
        val result = if (activity.hasEdited) {
            LiveCutAPI.Result.COMPLETE_EDIT(true)
        } else {
            LiveCutAPI.Result.COMPLETE
        }

        activity.finishWithResult(result)
    }
}
