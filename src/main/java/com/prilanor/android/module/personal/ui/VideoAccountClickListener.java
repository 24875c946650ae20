/*
 * Handles the two click actions on the video account screen, chosen by the case index. Index 0
 * reloads the account list with loadAccounts(true). Any other index opens AuthAccountDialog with
 * no arguments, and a CallbackDispatcher wrapping the same activity receives the dialog's result
 * through then.
 */
package com.prilanor.android.module.personal.ui;

import android.view.View;

import com.prilanor.android.module.personal.dialog.AuthAccountDialog;

import java.util.Objects;

import app.callback.CallbackDispatcher;
import kotlin.collections.MapsKt;

public final class VideoAccountClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final VideoAccountActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                VideoAccountActivity videoAccountActivity = this.activity;
                int i = VideoAccountActivity.DEFAULT_FLAG;
                videoAccountActivity.loadAccounts(true);
                return;
            default:
                VideoAccountActivity videoAccountActivity2 = this.activity;
                int i2 = VideoAccountActivity.DEFAULT_FLAG;
                // Throws NullPointerException before any dialog is created if the listener was
                // built with a null activity.
                Objects.requireNonNull(videoAccountActivity2);
                // The empty map means the dialog gets no arguments. The dispatcher is handed the
                // activity, not the view, so the result goes back to the screen.
                videoAccountActivity2.showDialog(AuthAccountDialog.class, MapsKt.emptyMap()).then(new CallbackDispatcher(videoAccountActivity2));
                return;
        }
    }

    public VideoAccountClickListener(VideoAccountActivity videoAccountActivity, int i) {
        this.caseIndex = i;
        this.activity = videoAccountActivity;
    }
}
