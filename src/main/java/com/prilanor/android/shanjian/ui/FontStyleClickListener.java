/*
 * Routes clicks from several style controls by kind: 0 through 3 open the option panel for the
 * clicked view, and every other kind reports the view through onPositionSelected.
 */
package com.prilanor.android.shanjian.ui;

import android.view.View;

public final class FontStyleClickListener implements View.OnClickListener {
    public final int kind;
    public final FontStyleFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                fragment.showOptionPanel(view);
                return;
            case 1:
                fragment.showOptionPanel(view);
                return;
            case 2:
                fragment.showOptionPanel(view);
                return;
            case 3:
                fragment.showOptionPanel(view);
                return;
            case 4:
                fragment.onPositionSelected(view);
                return;
            case 5:
                fragment.onPositionSelected(view);
                return;
            // Any kind besides 0 through 5, including negatives, also lands here.
            default:
                fragment.onPositionSelected(view);
                return;
        }
    }

    public FontStyleClickListener(FontStyleFragment fontStyleFragment, int kind) {
        this.kind = kind;
        // The switch has only a default, so every kind just stores the fragment.
        switch (kind) {
            default:
                this.fragment = fontStyleFragment;
                return;
        }
    }
}
