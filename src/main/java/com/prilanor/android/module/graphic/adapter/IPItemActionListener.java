/*
 * Item predicate for the IP list that refuses the add entry. For any other entry, it installs an
 * IPDeleteConfirmCallback on the adapter's alert dialog and shows the delete dialog.
 */
package com.prilanor.android.module.graphic.adapter;

import com.prilanor.android.module.entity.IPConfig;

import app.drag.recycler.ItemPredicate;

public final class IPItemActionListener implements ItemPredicate {
    public final IPListAdapter adapter;

    @Override
    public final boolean testItem(Object item, int position) {
        IPListAdapter ipListAdapter = this.adapter;
        IPConfig config = (IPConfig) item;
        boolean isAdd = config.isAdd();
        boolean handled = true;
        boolean result;
        // The "add" entry cannot be deleted
        if (isAdd) {
            result = false;
        } else {
            // The callback is set before show so that the dialog reports to a callback holding
            // this item's position and config.
            ipListAdapter.getAlertDialog().dialogCallback = new IPDeleteConfirmCallback(ipListAdapter, position, config);
            ipListAdapter.getDeleteDialog().show();
            result = handled;
        }
        return result;
    }

    public IPItemActionListener(IPListAdapter adapter) {
        this.adapter = adapter;
    }
}
