/*
 * Runs one of three setup steps on a CommonTabLayout, chosen by taskType. Type 0 requests a layout
 * pass and then posts a type-2 task, so bounds are read only after measuring. Type 1 rebuilds the
 * tabs and redraws. Any other value configures the indicator geometry, paint and tab list, and
 * restyles the titles. It then marks the layout CONFIGURED and runs the queued pendingActions.
 */
package com.prilanor.android.pager.tabstrip;

import android.graphics.Rect;
import android.view.ViewGroup;


import java.util.ArrayList;

public final class TabLayoutTask implements Runnable {

    public final CommonTabLayout tabLayout;

    public final int taskType;

    public TabLayoutTask(CommonTabLayout tabLayout, int taskType) {
        this.taskType = taskType;
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0: {
                /*
                 * 1.重布局
                 * 2.获得containerBounds后开始绘制
                 */
                tabLayout.getContainer().requestLayout();
                // Posting queues the type-2 step on the container's message queue behind the
                // layout request. computeIndicatorBounds then sees measured sizes instead of
                // zeros.
                tabLayout.getContainer().post(new TabLayoutTask(tabLayout, 2));
                break;
            }
            case 1: {
                tabLayout.rebuildTabs();
                tabLayout.invalidate();
                break;
            }
            default: {
                /* 执行：
                 * 1.设置指示器的显示位置和长度
                 * 2.设置指示器的样式(颜色，阴影)
                 * 3.设置文字样式
                 */
                TabIndicator should = tabLayout.tabState;
                ViewGroup container = tabLayout.getContainer();

                Rect containerBounds = should.layoutHelper.computeIndicatorBounds();
                ArrayList<CommonTabItem> tabItems = should.layoutHelper.getTabItems();

                // 1.设置指示器的显示位置和长度
                should.indicatorRect.set(containerBounds);
                // itemRect receives only its vertical extent here.
                should.itemRect.top = containerBounds.top + should.indicatorAttr.marginTop;
                should.itemRect.bottom = containerBounds.bottom - should.indicatorAttr.marginBottom;
                should.tabItems.clear();
                // Copies the list into the indicator, so onPageScrolled and fillIndicatorRect see
                // the tabs just built.
                should.tabItems.addAll(tabItems);

                // 2.设置指示器的样式(颜色，阴影)
                should.paint.setColor(should.indicatorAttr.color);
                should.paint.setShadowLayer(should.indicatorAttr.shadowRadius,
                        should.indicatorAttr.shadowX, should.indicatorAttr.shadowY, should.indicatorAttr.shadowColor);

                if (!tabItems.isEmpty()) { //确保tabs已经被初始化过
                    // Posted so the reset of the scroll offset and the redraw happen after the
                    // current frame's work.
                    container.post(() -> should.onPageSelected(should.selectedIndex));
                }

                // 3.设置文本样式
                ArrayList<CommonTabItem> remotes = should.layoutHelper.getTabItems();
                TextStyleUpdater textUpdater = tabLayout.textUpdater;
                // The same selected index drives both the indicator and the text styles, keeping
                // them in step.
                int idx = tabLayout.tabState.selectedIndex;

                textUpdater.tabItems.clear();
                textUpdater.tabItems.addAll(remotes);
                textUpdater.currentPosition = idx;
                // forceScale=true also applies the selected size ratio to the selected tab.
                textUpdater.updateTabStyles(idx, true);

                // 状态值设置为准备好
                tabLayout.status = CommonTabLayout.Status.CONFIGURED;

                // 最后执行所有未执行的action
                for (Runnable pendingAction = tabLayout.pendingActions.pollFirst();
                     pendingAction != null;
                     pendingAction = tabLayout.pendingActions.pollFirst()) {
                    pendingAction.run();
                }
                break;
            }
        }
    }
}
