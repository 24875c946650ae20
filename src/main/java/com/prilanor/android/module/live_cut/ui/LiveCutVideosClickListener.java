/*
 * Click listener for the videos fragment that carries a mode fixed at construction. onClick
 * switches on that mode, and both case 0 and every other value return at once.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutVideosClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveCutVideosFragment fragment;

    public LiveCutVideosClickListener(LiveCutVideosFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Neither mode triggers an action.
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
