/*
 * On click, has the edit fragment update its base layout with the fragment's own place fragment as
 * the argument. The clicked view plays no part.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditActionClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditActionClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiveCutEditFragment.updateBaseLayout(this.fragment, this.fragment.getPlaceFragment());
    }
}
