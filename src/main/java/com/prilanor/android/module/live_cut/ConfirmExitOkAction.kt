/*
 * Closes the bottom dialog and simulates a tap on btnOk, so this path runs that button's own click
 * handler.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.common.widget.CommonBottomItemDialog

class ConfirmExitOkAction(private val activity: LiveCutVideoEditActivity) : (CommonBottomItemDialog) -> Unit {
    override fun invoke(dialog: CommonBottomItemDialog) {
        dialog.dismiss()
        activity.binding.btnOk.performClick()
    }
}
