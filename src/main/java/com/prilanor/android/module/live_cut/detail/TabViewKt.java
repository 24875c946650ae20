/*
 * Returns a tab's custom view as a ComplexTabView, or null when there is none or it is another
 * type.
 */
package com.prilanor.android.module.live_cut.detail;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabViewKt {
    public static final ComplexTabView getComplexTabView(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        return customView instanceof ComplexTabView ? (ComplexTabView) customView : null;
    }
}
