/*
 * Runnable that selects a tab later. It acts only when the layout's selection is not locked and
 * the index is a valid position in the indicator's tab list. It then calls updateSelection, and
 * calls notifyTabSelected only when the index differs from the one selected before.
 */
package com.prilanor.android.pager.tabstrip;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SelectTabTask implements Runnable {

    public final CommonTabLayout tabLayout;

    public final int index;

    public final boolean smoothScroll;

    public SelectTabTask(CommonTabLayout tabLayout, int index, boolean smoothScroll) {
        this.tabLayout = tabLayout;
        this.index = index;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void run() {
        if (!tabLayout.isSelectionLocked()) {
            TabIndicator indicator = tabLayout.tabState;
            ArrayList<CommonTabItem> tabItems = indicator.tabItems;
            // Read before updateSelection, so the check below compares against the index that was
            // selected before this task ran.
            int previousIndex = indicator.selectedIndex;
            // Out-of-range indexes, including any index when the list is empty, are ignored
            // silently.
            if (index >= 0 && index <= CollectionsKt.getLastIndex(tabItems)) {
                tabLayout.updateSelection(index, false, smoothScroll);
                if (previousIndex != index) {
                    tabLayout.notifyTabSelected(index, smoothScroll);
                }
            }
        }
    }
}
