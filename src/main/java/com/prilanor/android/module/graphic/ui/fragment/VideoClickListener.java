/*
 * Handles a click that reloads the video list. It first shows the loading indicator on the wrapped
 * recycler view, then reloads with the true flag used by pull-to-refresh.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import com.prilanor.android.view.recycler.DragRefreshRecyclerView;

public final class VideoClickListener implements android.view.View.OnClickListener {
    public VideoClickListener(com.prilanor.android.view.recycler.DragRefreshRecyclerView recyclerView, VideoFragment videoFragment) {
        
        this.recyclerView = recyclerView;
        this.fragment = videoFragment;
    }
    @Override
    public final void onClick(View view) {
        ((com.prilanor.android.view.recycler.RecyclerViewWrapper) recyclerView.getOriginView()).setLoadVisible(true);
        this.fragment.loadData(true);
    }

    /**
     * The origin view of this recycler view must be a RecyclerViewWrapper, because onClick casts
     * it without checking.
     */
    public final DragRefreshRecyclerView recyclerView;
    
    public final VideoFragment fragment;
}
