/*
 * On a click in the edit fragment, posts menu index 0. Then, only when the fragment's current
 * usage is TITLE or CONTENT, it refreshes the fragment's theme layout. The clicked view is not
 * used.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.ext.Usage;

public final class EditUsageClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public EditUsageClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        this.fragment.postMenuIndex(0);
        if (this.fragment.usage == Usage.TITLE || this.fragment.usage == Usage.CONTENT) {
            this.fragment.getThemeLayout().refresh();
        }
    }
}
