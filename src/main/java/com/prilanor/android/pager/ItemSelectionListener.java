/*
 * Callback contract reporting item selection, deselection, attach and detach with model and
 * position.
 */
package com.prilanor.android.pager;

public interface ItemSelectionListener<ITEM> {
    void onItemSelect(ITEM model, int position, boolean smooth);

    void onItemDeselect(ITEM model, int position, boolean smooth);

    void onItemAttached(ITEM model, int position);

    void onItemDetached(ITEM model, int position);
}
