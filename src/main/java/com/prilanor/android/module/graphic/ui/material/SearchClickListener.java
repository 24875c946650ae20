package com.prilanor.android.module.graphic.ui.material;

import android.view.View;
import android.widget.TextView;

import com.prilanor.android.module.graphic.R;

/**
 * Click listener whose kind picks the action: kind 0 (clear) empties the search field, any other
 * kind (cancel) resets the search.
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
                ((TextView) this.fragment.requireView().findViewById(R.id.etSearch)).setText("");
                return;
            default:
                this.fragment.resetSearch();
                return;
        }
    }
}
