/*
 * Dialog callback that, when its dialog reports onFailure, removes the IP entry at the stored
 * position from IPListAdapter. It then passes the index and config to the adapter's item-click
 * listener. IPItemActionListener creates one for each delete request.
 */
package com.prilanor.android.module.graphic.adapter;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.module.entity.IPConfig;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

import app.ui.progress.StateCallback;

public final class IPDeleteConfirmCallback extends StateCallback {
    public final IPListAdapter adapter;
    public final int position;
    public final IPConfig config;

    @Override
    public void onFailure(@NotNull BaseDialog dialog) {
        super.onFailure(dialog);
        IPListAdapter ipListAdapter = this.adapter;
        int index = this.position;
        IPConfig ipConfig = this.config;
        boolean inRange;
        // Position 0 is not a removable item
        if (1 <= index && index < ipListAdapter.getItemCount()) {
            inRange = true;
        } else {
            inRange = false;
        }

        Function2 listener;
        if (inRange) {
            ipListAdapter.removeAt(index);
            listener = ipListAdapter.getOnItemClick();
            if (listener != null) {
                // The listener receives the old index and the removed config after the item is
                // already gone from the list.
                listener.invoke(index, ipConfig);
            }
        }
    }

    public IPDeleteConfirmCallback(IPListAdapter adapter, int position, IPConfig config) {
        this.adapter = adapter;
        this.position = position;
        this.config = config;
    }
}
