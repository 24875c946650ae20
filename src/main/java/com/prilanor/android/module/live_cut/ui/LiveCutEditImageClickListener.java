/*
 * Click listener that posts menu index 0 to the edit fragment, then refreshes the theme layout's
 * target only when the fragment's usage is IMAGE.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.ext.Usage;

public final class LiveCutEditImageClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditImageClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.postMenuIndex(0);
        if (this.fragment.usage == Usage.IMAGE) {
            this.fragment.getThemeLayout().refreshTarget();
        }
    }
}
