/*
 * Triggers a load on the material music list view model with false, the opposite flag from its
 * drag-start counterpart. The callback's view argument is ignored.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import com.prilanor.android.module.music.viewmodel.MaterialMusicListViewModel;

import refresh.ViewCallback;

public final class MaterialListDragEndListener<T extends View> implements ViewCallback<T> {
    public final MaterialMusicListViewModel viewModel;

    public MaterialListDragEndListener(MaterialMusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCallback(T view) {
        viewModel.loadData(false);
    }
}
