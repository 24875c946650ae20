/*
 * On click, shows the load indicator of the wrapped recycler view, then asks the material music
 * list view model to load with true.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import com.prilanor.android.module.music.viewmodel.MaterialMusicListViewModel;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class MusicListRetryClickListener implements View.OnClickListener {
    public final DragRefreshRecyclerView recyclerView;
    public final MaterialMusicListViewModel viewModel;

    public MusicListRetryClickListener(DragRefreshRecyclerView recyclerView, MaterialMusicListViewModel viewModel) {
        this.recyclerView = recyclerView;
        this.viewModel = viewModel;
    }

    @Override
    public final void onClick(View view) {
        ((RecyclerViewWrapper) recyclerView.getOriginView()).setLoadVisible(true);
        viewModel.loadData(true);
    }
}
