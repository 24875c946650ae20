/*
 * Click listener that posts menu index 0 to the edit fragment, then refreshes the theme layout's
 * target only when the fragment's usage is STICKER.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.ext.Usage;

public final class LiveCutEditStickerClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditStickerClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.postMenuIndex(0);
        if (this.fragment.usage == Usage.STICKER) {
            this.fragment.getThemeLayout().refreshTarget();
        }
    }
}
