/*
 * Dispatches clicks on the theme type page by kind: 0 calls onPageReady, 1 finishes the hosting
 * activity, and every other kind calls onDataChanged.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

import com.prilanor.android.app.core.ActivityBase;
import com.prilanor.android.app.core.ComponentFragment;

public final class ThemeTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final ThemeTypeFragmentBase fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                fragment.onPageReady();
                return;
            case 1: {
                ComponentFragment componentFragment = this.fragment;
                ActivityBase theActivity = componentFragment.getTheActivity();
                // When getTheActivity returns null, the click does nothing.
                if (theActivity != null) {
                    theActivity.finish();
                }
                return;
            }
            default:
                fragment.onDataChanged();
                return;
        }
    }

    public ThemeTypeClickListener(ThemeTypeFragmentBase themeTypeFragmentBase, int kind) {
        this.kind = kind;
        this.fragment = themeTypeFragmentBase;
    }
}
