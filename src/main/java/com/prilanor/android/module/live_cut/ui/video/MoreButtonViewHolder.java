/*
 * Holds the FrameLayout that makes up the more button row.
 */
package com.prilanor.android.module.live_cut.ui.video;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * @description: 按钮的对象持有者
 */
public final class MoreButtonViewHolder extends RecyclerView.ViewHolder {

    public MoreButtonViewHolder(FrameLayout frameLayout) {
        super(frameLayout);
    }
}
