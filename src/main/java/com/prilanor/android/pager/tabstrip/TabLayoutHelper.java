/*
 * Builds and tracks the tab views for a CommonTabLayout. rebuildTabs makes one CommonTabItem per
 * adapter page and records it in three collections: views, tabItems, and the index-keyed
 * tabsByIndex. computeIndicatorBounds derives the band the indicator lives in from the container's
 * size and padding and the configured location. getTabItems returns tabs from tabsByIndex in page
 * order. applyIndicatorLocation hands off to TabLayoutTask to finish layout.
 */
package com.prilanor.android.pager.tabstrip;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr;

import java.util.ArrayList;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

import pager.tabstrip.TabPagerAdapter;
import selection.IndicatorAttr;
import selection.TextAttr;

public final class TabLayoutHelper {

    @NotNull
    public final LinkedList<View> views = new LinkedList<>();

    @NotNull
    public final CommonTabLayout tabLayout;

    @NotNull
    public final LinkedList<CommonTabItem> tabItems = new LinkedList<>();

    @NotNull
    public final SparseArray<CommonTabItem> tabsByIndex = new SparseArray<>();

    public TabLayoutHelper(@NotNull CommonTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Returns a new Rect on each call. Its width is the container's content width: for width 300
     * with padding 10 and 20, left is 10 and right is 300−10−20+10 = 280.
     */
    @NotNull
    public final Rect computeIndicatorBounds() {
        int containerWidth = tabLayout.getContainer().getMeasuredWidth();
        // The height is taken from the tab layout itself, while the width comes from the
        // container.
        int containerHeight = tabLayout.getMeasuredHeight();

        int paddingLeft = tabLayout.getContainer().getPaddingLeft();
        int paddingRight = tabLayout.getContainer().getPaddingRight();
        int paddingTop = tabLayout.getContainer().getPaddingTop();
        int paddingBottom = tabLayout.getContainer().getPaddingBottom();

        IndicatorAttr indicatorAttr = tabLayout.getIndicatorAttr();

        CommonTabBasicAttr basicAttr = tabLayout.getBasicAttr();
        TextAttr textAttr = tabLayout.getTextAttr();

        // Full band height, e.g. indicator 4 plus margins 2 and 2 gives 8.
        int maxHeight = indicatorAttr.height + indicatorAttr.marginTop + indicatorAttr.marginBottom;
        int left = paddingLeft;
        int right = containerWidth - paddingLeft - paddingRight + left;
        int top, bottom;
        switch (basicAttr.location) {
            // TOP places the band just under the top padding.
            case TOP: {
                top = paddingTop;
                bottom = paddingTop + maxHeight;
                break;
            }
            // CENTER spans nearly the full height, inset by the text margins instead of using
            // maxHeight.
            case CENTER: {
                int topMargin = textAttr.marginTop;
                int bottomMargin = textAttr.marginBottom;
                top = paddingTop + topMargin;
                bottom = containerHeight - paddingBottom - bottomMargin;
                break;
            }
            // BOTTOM example: height 48, bottom padding 0, maxHeight 8 gives top 40 and bottom 48.
            case BOTTOM: {
                bottom = containerHeight - paddingBottom ;
                top = bottom - maxHeight;
                break;
            }
            default: {
                // An unhandled location yields a zero-height band.
                top = bottom = 0;
                break;
            }
        }

        return new Rect(left, top, right, bottom);
    }

    /**
     * Puts one CommonTabItem a page into the container, titled by the pager; a tap selects its
     * page.
     */
    public final void rebuildTabs(@NotNull TabPagerAdapter mediator) {
        ViewGroup container = tabLayout.getContainer();
        // Every view and collection is cleared first, so repeated rebuilds do not stack duplicate
        // tabs.
        container.removeAllViews();
        views.clear();
        tabItems.clear();
        tabsByIndex.clear();
        TextAttr textAttr = tabLayout.getTextAttr();
        for (int i = 0, count = mediator.getPageCount(); i < count; i++) {
            CommonTabItem item = new CommonTabItem(container.getContext(), null);
            item.setText(mediator.getPageTitle(i));
            item.getTitleTxt().setPadding(textAttr.paddingHorizontal, 0, textAttr.paddingHorizontal, 0);
            item.setBackgroundColor(tabLayout.getBasicAttr().getTabBackgroundColor());
            // Captured as a final copy so each click listener keeps its own page index.
            final int position = i;
            item.setOnClickListener(v -> {
                // Clicks that isTabClickRefused rejects do nothing. Others scroll with the basic
                // attribute's smoothScroll setting.
                if (!tabLayout.isTabClickRefused(position)) tabLayout.scrollToPosition(position, tabLayout.getBasicAttr().getSmoothScroll());
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Text margins become the tab's layout margins, so they widen the gaps between tabs.
            params.setMargins(textAttr.marginLeft, textAttr.marginTop, textAttr.marginRight, textAttr.marginBottom);
            container.addView(item, params);
            views.add(item);
            tabItems.add(item);
            tabsByIndex.put(i, item);
        }
    }

    /** Lays the new tabs out, then places the indicator and styles the titles (TabLayoutTask). */
    public final void applyIndicatorLocation() {
        new TabLayoutTask(tabLayout, 0).run();
    }

    /**
     * Returns a fresh list on each call. SparseArray.valueAt walks keys in ascending order, so the
     * list follows page order.
     */
    @NotNull
    public final ArrayList<CommonTabItem> getTabItems() {
        ArrayList<CommonTabItem> tabItems = new ArrayList<>();
        for (int i = 0, size = tabsByIndex.size(); i < size; i++) {
            tabItems.add(tabsByIndex.valueAt(i));
        }
        return tabItems;
    }
}
