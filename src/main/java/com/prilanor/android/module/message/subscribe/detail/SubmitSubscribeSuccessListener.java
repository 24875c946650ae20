/*
 * Routes clicks on SubmitSubscribeSuccessDialog by action: 0 calls copyWechatAccount, 1 calls
 * copyPhoneNumber, and any other value completes the dialog with null.
 */
package com.prilanor.android.module.message.subscribe.detail;

import android.view.View;

public final class SubmitSubscribeSuccessListener implements View.OnClickListener {
    public final int action;
    public final SubmitSubscribeSuccessDialog dialog;

    public SubmitSubscribeSuccessListener(SubmitSubscribeSuccessDialog submitSubscribeSuccessDialog, int i) {
        this.action = i;
        this.dialog = submitSubscribeSuccessDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            SubmitSubscribeSuccessDialog.copyWechatAccount(this.dialog, view);
        } else if (i != 1) {
            this.dialog.complete(null);
        } else {
            SubmitSubscribeSuccessDialog.copyPhoneNumber(this.dialog, view);
        }
    }
}
