package com.prilanor.android.module.graphic.ui.material;

import android.view.View;

/**
 * Click listener whose kind picks the action; both branches reset the search, so kind has no
 * effect at present.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchFragment fragment;

    public SearchClickListener(SearchFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.fragment.resetSearch();
                return;
            default:
                this.fragment.resetSearch();
                return;
        }
    }
}
