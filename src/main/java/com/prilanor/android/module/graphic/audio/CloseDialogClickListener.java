/*
 * Click listener that calls closeDialog on the AudioDialog passed to its constructor, for every
 * click on its view.
 */
package com.prilanor.android.module.graphic.audio;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final AudioDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.closeDialog();
    }

    public CloseDialogClickListener(AudioDialog dialog) {
        this.dialog = dialog;
    }
}
