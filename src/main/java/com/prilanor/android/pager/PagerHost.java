/*
 * Minimal pager contract: accepts an adapter and page-change listener and reports its current
 * page.
 */
package com.prilanor.android.pager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public interface PagerHost {

    void setAdapter(PagerAdapter adapter);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    int getCurrentItem();
}
