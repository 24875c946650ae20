/*
 * Handles clicks in the duration limit dialog. Type 0 completes the dialog directly with -1.0f,
 * and every other type defers to the dialog's static onConfirmClick with the clicked view.
 */
package com.prilanor.android.module.live_cut.widget;

import android.view.View;

public final class DurationLimitClickListener implements View.OnClickListener {
    public final LiveDurationLimitDialog dialog;
    public final int type;

    public DurationLimitClickListener(LiveDurationLimitDialog liveDurationLimitDialog, int type) {
        this.type = type;
        dialog = liveDurationLimitDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.complete(-1.0f);
                return;
            default:
                LiveDurationLimitDialog.onConfirmClick(this.dialog, view);
                return;
        }
    }
}
