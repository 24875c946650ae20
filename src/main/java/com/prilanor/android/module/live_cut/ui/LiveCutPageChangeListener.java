/*
 * Keeps the filter list in step with the pager. When a page is selected, the filter adapter checks
 * the item at the same position, so pager pages and filter items must share indexes. filterAdapter
 * must be assigned before any page is selected.
 */
package com.prilanor.android.module.live_cut.ui;

import androidx.viewpager.widget.ViewPager;

import app.drag.recycler.CheckableRecyclerAdapter;

public final class LiveCutPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final LiveCutAllVideosFragment fragment;

    @Override
    public void onPageSelected(int position) {
        CheckableRecyclerAdapter checkableRecyclerAdapter = this.fragment.filterAdapter;
        if (checkableRecyclerAdapter == null) {
            checkableRecyclerAdapter = null;
        }
        checkableRecyclerAdapter.updateCheck(position, true, false);
    }

    public LiveCutPageChangeListener(LiveCutAllVideosFragment fragment) {
        this.fragment = fragment;
    }
}
