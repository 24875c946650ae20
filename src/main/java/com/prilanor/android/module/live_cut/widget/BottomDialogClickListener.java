/*
 * Maps a click on one of the bottom dialog's options to a string action passed to the dialog's
 * complete method. The choice is made by the integer type given at construction.
 */
package com.prilanor.android.module.live_cut.widget;

import android.view.View;

public final class BottomDialogClickListener implements View.OnClickListener {
    public final LiveCutBottomDialog dialog;
    public final int type;

    public BottomDialogClickListener(LiveCutBottomDialog liveCutBottomDialog, int type) {
        this.type = type;
        dialog = liveCutBottomDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.dialog.complete("del");
                return;
            case 1:
                this.dialog.complete("stop");
                return;
            // Any type other than 0 or 1 falls through to "save_theme", including negative values.
            default:
                this.dialog.complete("save_theme");
                return;
        }
    }
}
