/*
 * Ties app bar scrolling to the pull-to-refresh layout and the fragment's view model. On each
 * offset change, dragging to refresh is allowed only while the bar is fully expanded. The view
 * model is told whether the bar is anything but fully collapsed.
 */
package com.prilanor.android.module.create;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.FixAppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final FixAppBarLayout appBar;

    public final CreateRefreshLayout refreshLayout;

    public final CreateMainFragment fragment;

    public AppBarOffsetListener(FixAppBarLayout appBarLayout, CreateRefreshLayout refreshLayout, CreateMainFragment fragment) {
        this.appBar = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.fragment = fragment;

    }

    @Override
    public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
        FixAppBarLayout appBar = this.appBar;
        CreateRefreshLayout refreshLayout = this.refreshLayout;
        boolean expanded = verticalOffset == 0;
        refreshLayout.setAllowDrag(expanded);
        CreateMainFragment fragment = this.fragment;
        // This second test differs from the first: the bar counts as expanded unless its offset
        // equals the negative total scroll range. With a range of 200, an offset of -200 means
        // collapsed, while -50 still counts as expanded.
        expanded = !(appBar.getBehavior().getTopAndBottomOffset() == -appBar.getTotalScrollRange());
        fragment.getViewModel().setAppBarExpanded(expanded);
    }

}
