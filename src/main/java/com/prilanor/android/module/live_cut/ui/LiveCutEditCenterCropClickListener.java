/*
 * Switches the edit fragment to center-crop by updating the image menu, the theme layout's surface
 * fit mode and its scale mode.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.ext.ScaleMode;

public final class LiveCutEditCenterCropClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditCenterCropClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.updateImageMenu(ScaleMode.CENTER_CROP);
        // Fit mode 2 goes with CENTER_CROP here, while the fit-center listener pairs 1 with
        // FIT_CENTER.
        this.fragment.getThemeLayout().setSurfaceFitMode(2);
        this.fragment.getThemeLayout().setScaleMode(ScaleMode.CENTER_CROP);
    }
}
