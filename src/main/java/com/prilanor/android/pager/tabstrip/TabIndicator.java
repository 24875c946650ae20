/*
 * Holds the indicator's drawing state: the selected index, its rectangle and paint, the tab list
 * it measures, and the live scroll offset toward a neighbouring tab. TabLayoutTask fills tabItems,
 * indicatorRect and the paint once the layout is known. The pager's scroll callbacks then update
 * scrollOffset through onPageScrolled. onPageSelected sets a new index, clears the offset, and
 * invalidates the tab layout so it redraws.
 */
package com.prilanor.android.pager.tabstrip;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.prilanor.android.pager.tabstrip.attr.CommonTabBasicAttr;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import selection.IndicatorAttr;

public final class TabIndicator {

    public int selectedIndex;

    @NotNull
    public final Rect indicatorRect;

    @NotNull
    public final Paint paint;

    @NotNull
    public final IndicatorAttr indicatorAttr;

    @NotNull
    public final CommonTabBasicAttr basicAttr;

    @NotNull
    public final TabLayoutHelper layoutHelper;

    @NotNull
    public final ArrayList<CommonTabItem> tabItems;

    @NotNull
    public final Rect itemRect;

    @NotNull
    public final Rect tempRect;

    /**
     * Not set anywhere in these methods.
     */
    public boolean animating;

    /**
     * Horizontal pixel shift of the indicator from the selected tab's centre. It is positive
     * toward the right neighbour and negative toward the left one.
     */
    public int scrollOffset;

    public float positionOffset;

    public int positionOffsetPixels;

    /**
     * True while the pager's reported position equals the selected index, which means the user is
     * dragging toward the right neighbour.
     */
    public boolean settled;

    public TabIndicator(@NotNull IndicatorAttr indicatorAttr,
                 @NotNull CommonTabBasicAttr basicAttr,
                 @NotNull TabLayoutHelper layoutHelper) {
        this.indicatorRect = new Rect();
        this.indicatorAttr = indicatorAttr;
        this.basicAttr = basicAttr;
        this.layoutHelper = layoutHelper;

        Paint indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint = indicatorPaint;
        Paint paint = new Paint();
        paint.setAntiAlias(true); // 设置抗锯齿以获得平滑的蒙板
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置填充样式
        paint.setColor(Color.GREEN); // 设定蒙板的颜色
        this.tabItems = new ArrayList<>();
        this.itemRect = new Rect();
        this.tempRect = new Rect();
        // The values start as a finished page (offset 1), not mid-scroll.
        this.positionOffset = 1f;
        this.positionOffsetPixels = 1;
        this.settled = true;
    }

    public final void fillIndicatorRect(int index, Rect indicatorRect) {
        // An index outside the list leaves the passed rectangle unchanged.
        if (index < 0 || index >= tabItems.size()) return;
        CommonTabItem remote = tabItems.get(index);
        int itemWidth = remote.getMeasuredWidth();
        int itemHeight = remote.getMeasuredHeight();
        // A width of -1 means the indicator is as wide as the tab; otherwise it is capped, e.g.
        // tab 120, cap 40 gives width 40.
        if (indicatorAttr.width == -1) {
            indicatorRect.left = 0;
            indicatorRect.right = remote.getMeasuredWidth();
        } else {
            int indicatorWidth = Math.min(itemWidth, indicatorAttr.width);
            indicatorRect.left = 0;
            indicatorRect.right = indicatorWidth;
        }
        // 水平居中于tab
        int centerOffset = (remote.getMeasuredWidth() - indicatorRect.width()) / 2;

        Rect container = layoutHelper.computeIndicatorBounds();
        // Shifts the centred indicator to the tab's left edge. For a tab at left 200 and width 120
        // with a 40-wide indicator, the rectangle spans 240 to 280.
        indicatorRect.offset(remote.getLeft() + centerOffset, 0);
        // The vertical extent comes from the container bounds minus the indicator margins, not
        // from the tab's height.
        indicatorRect.top = container.top + indicatorAttr.marginTop;
        indicatorRect.bottom = container.bottom - indicatorAttr.marginBottom;

    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Positions past the end of the list are ignored.
        if (tabItems.size() <= position) return;

        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;

        // The pager reports the page left of the gap. It equals selectedIndex when moving right,
        // and is one lower when moving left.
        settled = selectedIndex == position;

        // 滑动过程中直接调用onPageSelected
        if (position > selectedIndex && positionOffset == 0) {
            onPageSelected(position);
            return;
        }

        // At the last tab there is no right neighbour to move toward.
        if (settled && selectedIndex >= tabItems.size() - 1) {
            return;
        }

        // 在最左侧往左边继续滑动，则不再处理
        if (!settled && selectedIndex <= 0) {
            return;
        }

        switch (basicAttr.indicatorAnim) {
            case TRANS:
                // The neighbour index is one tab right or left of the selected tab.
                int newWidth = tabItems.get(settled ? selectedIndex + 1 : selectedIndex - 1).getMeasuredWidth() / 2;
                int newStart = tabItems.get(settled ? selectedIndex + 1 : selectedIndex - 1).getLeft() + newWidth;
                int oldWidth = tabItems.get(selectedIndex).getMeasuredWidth() / 2;
                int oldStart = tabItems.get(selectedIndex).getLeft() + oldWidth;
                // + 往右，- 往左
                scrollOffset = settled ? (int) ((newStart - oldStart) * positionOffset) :
                        -(int) ((1 - positionOffset) * (oldStart - newStart));
                break;
            default:
                break;
        }
        // The redraw on the owning layout is what makes the new offset visible.
        layoutHelper.tabLayout.invalidate();

    }

    public final void onPageSelected(int position) {
        this.selectedIndex = position;
        this.scrollOffset = 0;
        this.positionOffset = 1.0f;
        layoutHelper.tabLayout.invalidate();
    }
}
