/*
 * Click listener that hands the click to the edit fragment's refresh handler through a static
 * helper, passing the fragment it was built with.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditRefreshClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditRefreshClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiveCutEditFragment.invokeRefreshClicked(this.fragment);
    }
}
