/*
 * Holds an EmptyView as the item view for the empty-state row.
 */
package com.prilanor.android.module.live_cut.ui.video;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.common.widget.EmptyView;

/**
 *
 * @description: 空白列表视图的对象持有者
 */
public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(EmptyView emptyView) {
        super(emptyView);
    }
}
