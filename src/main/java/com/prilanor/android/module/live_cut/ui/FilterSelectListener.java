/*
 * Handles a filter choice in the all-videos fragment. When an item is positioned, it asks the
 * fragment to hide its filter dialog and passes an action built from the stored binding and the
 * chosen position. The item object itself is ignored; only its position travels on.
 */
package com.prilanor.android.module.live_cut.ui;

import com.prilanor.android.module.live_cut.databinding.FragLiveCutAllVideosBinding;

import app.drag.recycler.ItemPositionCallback;

public final class FilterSelectListener implements ItemPositionCallback {
    public final LiveCutAllVideosFragment fragment;
    public final FragLiveCutAllVideosBinding binding;

    @Override
    public final void onItemPositioned(Object item, int position) {
        this.fragment.hideFilterDialog(new LiveCutAllVideosFragment$initView$1$2$1$1(this.binding, position));
    }

    public FilterSelectListener(LiveCutAllVideosFragment fragment, FragLiveCutAllVideosBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }
}
