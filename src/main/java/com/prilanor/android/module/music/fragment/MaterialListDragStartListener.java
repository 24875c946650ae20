/*
 * Answers a refresh event by loading the material music list view model with true. The view and
 * mode arguments are ignored.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import com.prilanor.android.module.music.viewmodel.MaterialMusicListViewModel;
import com.prilanor.android.view.draglib.Mode;

import refresh.RefreshListener;

public final class MaterialListDragStartListener<V extends View> implements RefreshListener {
    public final MaterialMusicListViewModel viewModel;

    public MaterialListDragStartListener(MaterialMusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh(View view, Mode mode) {
        // Passes true, where MaterialListDragEndListener passes false to the same view model.
        viewModel.loadData(true);
    }
}
