/*
 * Switches the edit fragment to fit-center by updating the image menu, the theme layout's surface
 * fit mode and its scale mode.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.ext.ScaleMode;

public final class LiveCutEditFitCenterClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditFitCenterClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.updateImageMenu(ScaleMode.FIT_CENTER);
        // Fit mode 1 goes with FIT_CENTER here, while the center-crop listener pairs 2 with
        // CENTER_CROP.
        this.fragment.getThemeLayout().setSurfaceFitMode(1);
        this.fragment.getThemeLayout().setScaleMode(ScaleMode.FIT_CENTER);
    }
}
