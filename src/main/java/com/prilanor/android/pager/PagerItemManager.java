/*
 * Drives selection state of the holders of a VerticalViewPager's pages from page-change events.
 * Each child view of the pager carries its holder under the holderTagKey tag, and
 * PageChangeListener walks the children on each event, calling onItemSelect or onItemDeselect,
 * which subclasses may extend but must call through to. During a drag, selection is applied
 * without transition and deselects may be left pending. When scrolling settles, the listener
 * deselects holders off the current page, selects the current one and records it as
 * lastSelectedPosition.
 */
package com.prilanor.android.pager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.logcat.Logcat;
import com.prilanor.android.logcat.core.LoggerLevel;

import java.io.Serializable;

public abstract class PagerItemManager<ITEM extends Serializable, HOLDER extends PagerItemHolder<ITEM>> extends DataSetObservable {

    public final static Logcat logger = new Logcat(PagerItemManager.class.getSimpleName(), null);
    
    public final static int holderTagKey = R.id.tag_view_holder;

    public VerticalViewPager pager;

    public final int getCurrentPosition() {
        // Falls back to 0 when no pager is attached.
        return null != pager ? pager.getCurrentItem() : 0;
    }

    @CallSuper
    public void onItemDeselect(HOLDER viewHolder, ITEM model, int position, boolean transition) {
        logger.log(LoggerLevel.DEBUG, "onItemDeselect--->" + position + " : " + transition);
        viewHolder.deselect(transition);
    }

    @CallSuper
    public void onItemSelect(HOLDER viewHolder, ITEM model, int position, boolean transition) {
        logger.log(LoggerLevel.DEBUG, "onItemSelect--->" + position + " : " + transition);
        // The flag is set here because the holder's onSelected hook is empty unless a subclass
        // overrides it.
        viewHolder.selected = true;
        viewHolder.onSelected(transition);
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        public int scrollState;
        /**
         * -1 means nothing recorded yet, so the first onPageSelected always takes the change
         * branch.
         */
        public int lastSelectedPosition = -1;

        {
            scrollState = ViewPager.SCROLL_STATE_IDLE;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Only the first selected child is examined. Its pending deselect is settled once the
            // scroll rests exactly on a page (offset 0): finished with transition if that page is
            // no longer current, otherwise cancelled.
            for (int index = 0; index < pager.getChildCount(); index++) {
                View child = pager.getChildAt(index);
                @SuppressWarnings("unchecked")
                final HOLDER viewHolder = ((HOLDER) child.getTag(holderTagKey));

                if (!viewHolder.selected) {
                    continue;
                }

                if (viewHolder.deselectPending) {
                    if (0 == positionOffset) {
                        if (position != getCurrentPosition()) {
                            onItemDeselect(viewHolder, viewHolder.item, viewHolder.position, true);
                        } else {
                            viewHolder.deselectPending = false;
                        }
                    }
                }

                break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When idle, only the previously recorded page is deselected with transition. During a
            // drag or settle, every other selected holder without a pending deselect is deselected
            // without transition, which just marks it pending.
            if (lastSelectedPosition != position) {
                for (int index = 0; index < pager.getChildCount(); index++) {
                    View child = pager.getChildAt(index);
                    @SuppressWarnings("unchecked")
                    final HOLDER viewHolder = ((HOLDER) child.getTag(holderTagKey));
                    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                        if (viewHolder.position == position) {
                            onItemSelect(viewHolder, viewHolder.item, viewHolder.position, false);
                        } else if (viewHolder.position == lastSelectedPosition && viewHolder.selected) {
                            onItemDeselect(viewHolder, viewHolder.item, viewHolder.position, true);
                        }
                    } else {
                        if (viewHolder.position == position) {
                            onItemSelect(viewHolder, viewHolder.item, viewHolder.position, false);
                        } else if (viewHolder.selected && !viewHolder.deselectPending) {
                            onItemDeselect(viewHolder, viewHolder.item, viewHolder.position, false);
                        }
                    }
                }

                // Left unchanged while scrolling, so the idle handler still sees the old value and
                // reselects the settled page with transition. Example: dragging from 2 to 3
                // selects 3 here without transition, then idle selects 3 again with transition.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    lastSelectedPosition = position;
                }
            } else {
                // Reselecting the recorded page marks every selected holder pending, the current
                // one included; onPageScrolled later finishes or cancels those marks.
                for (int index = 0; index < pager.getChildCount(); index++) {
                    View child = pager.getChildAt(index);
                    @SuppressWarnings("unchecked") final HOLDER viewHolder = (HOLDER) child.getTag(holderTagKey);
                    if (viewHolder.selected && !viewHolder.deselectPending) {
                        onItemDeselect(viewHolder, viewHolder.item, viewHolder.position, false);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            int currentPosition = getCurrentPosition();
            // Only the idle state triggers work; dragging and settling just update scrollState.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    for (int index = 0; index < pager.getChildCount(); index++) {
                        View child = pager.getChildAt(index);
                        @SuppressWarnings("unchecked") final HOLDER viewHolder = ((HOLDER) child.getTag(holderTagKey));
                        // Example: settling on page 5 deselects a still-selected holder at page 4
                        // with transition and, if 5 was not the recorded page, selects the holder
                        // at 5.
                        if (viewHolder.selected && viewHolder.position != currentPosition) {
                            onItemDeselect(viewHolder, viewHolder.item, viewHolder.position, true);
                        }

                        if (lastSelectedPosition != currentPosition &&
                                viewHolder.position == currentPosition) {
                            onItemSelect(viewHolder, viewHolder.item, viewHolder.position, true);
                        }
                    }

                    // The settled page is recorded as the last selected one.
                    lastSelectedPosition = currentPosition;
                    break;
            }
        }
    }
}
