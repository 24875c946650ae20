/*
 * Triggers a load on the network music list view model with false. The callback's view argument
 * plays no part.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import com.prilanor.android.module.music.viewmodel.NetworkMusicListViewModel;

import refresh.ViewCallback;

public final class MusicDragEndListener<T extends View> implements ViewCallback<T> {
    public final NetworkMusicListViewModel viewModel;

    public MusicDragEndListener(NetworkMusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCallback(T view) {
        viewModel.loadData(false);
    }
}
