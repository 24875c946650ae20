/*
 * Click listener that asks the theme layout it was built with to reset its current target layer,
 * and it keeps no other state.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.live_cut.widget.ThemeLayout;

public final class ThemeLayoutResetClickListener implements View.OnClickListener {
    public final ThemeLayout layout;

    public ThemeLayoutResetClickListener(ThemeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        this.layout.resetTargetLayer();
    }
}
