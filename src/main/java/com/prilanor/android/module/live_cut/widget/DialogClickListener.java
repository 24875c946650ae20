/*
 * Maps a click to a boolean result on a LiveCutDialog. Type 0 completes with false, and any other
 * type completes with true.
 */
package com.prilanor.android.module.live_cut.widget;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final LiveCutDialog dialog;
    public final int type;

    public DialogClickListener(LiveCutDialog liveCutDialog, int type) {
        this.type = type;
        dialog = liveCutDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.complete(false);
                return;
            // Every non-zero type, including negative values, is treated as the true branch.
            default:
                this.dialog.complete(true);
                return;
        }
    }
}
