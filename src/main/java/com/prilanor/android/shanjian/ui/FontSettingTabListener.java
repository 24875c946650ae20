/*
 * Keeps FontSettingFragment's current tab in step with the tab strip: the selected index is looked
 * up in visibleTabs and stored as currentTab, then refreshTab redraws.
 */
package com.prilanor.android.shanjian.ui;

import com.prilanor.android.pager.tabstrip.CommonTabLayout;

public final class FontSettingTabListener implements CommonTabLayout.OnTabSelectedListener {
    public final FontSettingFragment fragment;

    public FontSettingTabListener(FontSettingFragment fontSettingFragment) {
        this.fragment = fontSettingFragment;
    }

    @Override
    public void onTabSelected(int i) {
        // i is used as an index into visibleTabs, so the strip's tabs must follow that list's
        // order.
        this.fragment.currentTab = this.fragment.visibleTabs.get(i);
        FontSettingFragment.refreshTab(this.fragment);
    }
}
