/*
 * Click listener that switches the edit fragment's bottom menu to whatever getStickerFragment
 * returns at the moment of the click.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditStickerMenuClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditStickerMenuClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiveCutEditFragment.invokeSwitchBottomMenu(this.fragment, this.fragment.getStickerFragment());
    }
}
