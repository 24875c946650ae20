/*
 * Copies the app bar's vertical offset into the drag layout on every change, so that layout always
 * has the latest offset.
 */
package com.prilanor.android.common.widget;

import com.google.android.material.appbar.AppBarLayout;

public final class DragOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final DragCoordinatorLayout dragLayout;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
        this.dragLayout.dragDirection = verticalOffset;
    }

    public DragOffsetListener(DragCoordinatorLayout dragCoordinatorLayout) {
        this.dragLayout = dragCoordinatorLayout;
    }
}
