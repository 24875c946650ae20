/*
 * Click listener that switches the edit fragment's bottom menu to whatever getThemeFragment
 * returns at the moment of the click.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

public final class LiveCutEditThemeMenuClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditThemeMenuClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LiveCutEditFragment.invokeSwitchBottomMenu(this.fragment, this.fragment.getThemeFragment());
    }
}
