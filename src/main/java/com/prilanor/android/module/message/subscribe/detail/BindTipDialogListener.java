/*
 * Handles clicks on BindTipDialog's buttons, with action choosing the behaviour. 0 only dismisses,
 * and 1 marks the dialog completed and dismisses. Any other value dismisses and asks the account
 * API's route to bind a phone for the dialog's component.
 */
package com.prilanor.android.module.message.subscribe.detail;

import android.view.View;

import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.AccountBindListener;

public final class BindTipDialogListener implements View.OnClickListener {
    public final int action;
    public final BindTipDialog dialog;

    public BindTipDialogListener(BindTipDialog bindTipDialog, int action) {
        this.action = action;
        this.dialog = bindTipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            this.dialog.dismiss();
        } else if (i == 1) {
            // The flag is set before dismiss, so it is already true while dismissal runs.
            this.dialog.completed = true;
            this.dialog.dismiss();
        } else {
            final BindTipDialog bindTipDialog = this.dialog;
            bindTipDialog.dismiss();
            AccountAPI accountAPI = bindTipDialog.accountApi;
            ((AccountBindListener) accountAPI.route()).bindPhone(bindTipDialog.component);
        }
    }
}
