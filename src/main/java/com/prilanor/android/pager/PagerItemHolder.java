/*
 * Per-page view holder that keeps its bound item and position and tracks selection state, with
 * empty hooks for subclasses.
 */
package com.prilanor.android.pager;

import android.view.View;

public abstract class PagerItemHolder<ITEM> {
    public ITEM item;

    public boolean selected;
    public boolean deselectPending;
    public int position = -1;
    public Object tag;

    public PagerItemHolder(View view) {
    }

    public void bind(int position, ITEM item) {
        this.item = item;
        this.position = position;
        // Binding to a negative position deselects at once with smooth set.
        if (position < 0) {
            deselect(true);
        }
    }

    public void onRecycle() {
    }

    public void onSelected(boolean smooth) {
    }

    public void onDeselected(boolean smooth) {
    }

    /**
     * A smooth deselect clears selected immediately; otherwise selected stays true and
     * deselectPending marks it for the pager listener to finish.
     */
    public void deselect(boolean smooth) {
        if (smooth) {
            selected = false;
            deselectPending = false;
        } else {
            deselectPending = true;
        }
        onDeselected(smooth);
    }
}
