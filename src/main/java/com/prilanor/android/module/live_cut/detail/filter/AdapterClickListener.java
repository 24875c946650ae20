/*
 * Click listener that ignores the clicked view and calls handleClick on the held
 * LiveVideoTagAdapter for every click.
 */
package com.prilanor.android.module.live_cut.detail.filter;

import android.view.View;

public final class AdapterClickListener implements View.OnClickListener {
    public final LiveVideoTagAdapter adapter;

    @Override
    public final void onClick(View it) {
        this.adapter.handleClick();
    }

    public AdapterClickListener(LiveVideoTagAdapter liveVideoTagAdapter) {
        this.adapter = liveVideoTagAdapter;
    }
}
