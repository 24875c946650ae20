/*
 * Closes the bottom dialog, then ends the edit screen with a null result instead of an export
 * result.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.common.widget.CommonBottomItemDialog

class ConfirmExitFinishAction(private val activity: LiveCutVideoEditActivity) :
    (CommonBottomItemDialog) -> Unit {
    override fun invoke(dialog: CommonBottomItemDialog) {
        dialog.dismiss()
        activity.finishWithResult(null)
    }
}
