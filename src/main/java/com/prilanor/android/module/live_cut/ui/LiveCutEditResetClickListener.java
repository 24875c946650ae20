/*
 * Click listener that posts menu index 0 to the edit fragment, then resets the theme layout's
 * target layer.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditResetClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditResetClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.postMenuIndex(0);
        this.fragment.getThemeLayout().resetTargetLayer();
    }
}
