/*
 * One click listener type serves two kinds of owner, chosen by kind. Kind 0, set by the
 * IndicatorPageListener constructor, forwards the position to onIndicatorClick. Any other kind,
 * set to 1 by the tab strip constructor, drives a PagerSlidingTabStrip: an interceptor may stop
 * the click, the tab listener is told, and the position is then mapped to a header tab, a pager
 * page or a footer tab. Without a pager, the strip's position fields are set directly and the tabs
 * are redrawn.
 */
package app.order.ui;

import android.view.View;

import androidx.camera.core.impl.i_2;

import com.prilanor.android.module.graphic.ui.fragment.GraphicThemeTypeFragment;
import com.prilanor.android.pager.PagerSlidingTabStrip;

public final class TabClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors, to 0 or 1; onClick casts owner according to this value.
     */
    public final int kind;

    public final Object owner;

    public final int position;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                IndicatorPageListener listener = (IndicatorPageListener) owner;
                int i = position;
                listener.onIndicatorClick.invoke(i);
                break;
            }
            default: {
                PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) owner;
                int finalPosition = position;
                int position = finalPosition;
                PagerSlidingTabStrip.TabClickInterceptor interceptor = tabStrip.tabClickInterceptor;
                if (interceptor != null) {
                    int pos = position;
                    GraphicThemeTypeFragment graphicThemeTypeFragment = (GraphicThemeTypeFragment) ((i_2) interceptor).b;
                    // The clicked tab's item from the fragment's page adapter is checked; a true
                    // result ends handling before any listener or page change runs.
                    String str = (String) graphicThemeTypeFragment.getPageAdapter().getItem(pos);
                    // the fragment may veto switching to this tab
                    if (graphicThemeTypeFragment.checkRatioChangeable(str, true)) {
                        break;
                    }
                }
                PagerSlidingTabStrip.OnTabClickListener tabClickListener = tabStrip.onTabClickListener;
                if (tabClickListener != null) {
                    int p = position;
                    tabClickListener.onTabClick(p);
                }
                if (tabStrip.pager != null) {
                    int pos = position;
                    // header tabs come first, then pager pages, then footer tabs
                    if (pos < tabStrip.headerTabs.size()) {
                        PagerSlidingTabStrip.ExtraTabClickListener extraListener = tabStrip.extraTabClickListener;
                        if (extraListener != null) {
                            extraListener.onHeaderTabClick(pos);
                        }
                    } else if (pos >= tabStrip.headerTabs.size() && pos < tabStrip.tabCount - tabStrip.footerTabs.size()) {
                        if (tabStrip.trackPageJump) {
                            tabStrip.jumpFromPosition = tabStrip.currentPosition;
                            // With 2 header tabs, position 3 selects pager page 1; when
                            // trackPageJump is on, the old current position and that page index
                            // are recorded first.
                            tabStrip.jumpToPosition = pos - tabStrip.headerTabs.size();
                        }
                        tabStrip.tabClicked = true;
                        tabStrip.pager.setCurrentItem(pos - tabStrip.headerTabs.size(), tabStrip.smoothScroll);
                    } else {
                        PagerSlidingTabStrip.ExtraTabClickListener extraListener = tabStrip.extraTabClickListener;
                        if (extraListener != null) {
                            // Footer index is position minus header count minus adapter page
                            // count: with 2 headers and 5 pages, position 8 is footer 1.
                            extraListener.onFooterTabClick(pos - tabStrip.headerTabs.size() - tabStrip.pager.getAdapter().getCount());
                        }
                    }
                } else {
                    // With no pager, there are no pages, so the current, selected and last scroll
                    // positions all take the clicked position and the strip scrolls to it with
                    // offset 0.
                    tabStrip.currentPosition = position;
                    tabStrip.selectedPosition = position;
                    tabStrip.lastScrollPosition = position;
                    tabStrip.scrollToChild(position, 0);
                    // Here every position at or past the header count is a footer tab: with 2
                    // headers, position 3 is footer 1.
                    if (position < tabStrip.headerTabs.size()) {
                        PagerSlidingTabStrip.ExtraTabClickListener extraListener = tabStrip.extraTabClickListener;
                        if (extraListener != null) {
                            extraListener.onHeaderTabClick(position);
                        }
                    } else {
                        PagerSlidingTabStrip.ExtraTabClickListener extraListener = tabStrip.extraTabClickListener;
                        if (extraListener != null) {
                            extraListener.onFooterTabClick(position - tabStrip.headerTabs.size());
                        }
                    }
                    // Redraws the tabs after the position fields change, so the new selection
                    // shows.
                    tabStrip.refreshTabs(false);
                }
            }
            break;
        }
    }

    public TabClickListener(PagerSlidingTabStrip tabStrip, int position) {
        this.kind = 1;
        this.owner = tabStrip;
        this.position = position;
    }

    public TabClickListener(IndicatorPageListener listener, int position) {
        this.kind = 0;
        this.owner = listener;
        this.position = position;
    }
}
