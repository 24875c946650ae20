/*
 * Answers a refresh event by loading the network music list view model with true. The view and
 * mode arguments are ignored.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import com.prilanor.android.view.draglib.Mode;

import com.prilanor.android.module.music.viewmodel.NetworkMusicListViewModel;

import refresh.RefreshListener;

public final class MusicDragStartListener<V extends View> implements RefreshListener {
    public final NetworkMusicListViewModel viewModel;

    public MusicDragStartListener(NetworkMusicListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onRefresh(View view, Mode mode) {
        // The flag is true here and false in MusicDragEndListener.
        viewModel.loadData(true);
    }
}
