/*
 * Click listener that calls forwardImport on the AudioDialog passed to its constructor, for every
 * click on its view.
 */
package com.prilanor.android.module.graphic.audio;

import android.view.View;

public final class ForwardImportClickListener implements View.OnClickListener {
    public final AudioDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.forwardImport();
    }

    public ForwardImportClickListener(AudioDialog dialog) {
        this.dialog = dialog;
    }
}
