/*
 * Closes the edit screen by calling the fragment's finish, whichever view was clicked.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditCloseListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditCloseListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.finish();
    }
}
