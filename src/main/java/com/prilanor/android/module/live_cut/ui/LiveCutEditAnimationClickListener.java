/*
 * Click listener that stores a fixed default title on the edit fragment, then switches its bottom
 * menu to the font fragment.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditAnimationClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditAnimationClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The keyboard and style listeners differ from this one only in the title string.
        this.fragment.defaultTitle = "动画";
        LiveCutEditFragment.invokeSwitchBottomMenu(this.fragment, this.fragment.getFontFragment());
    }
}
