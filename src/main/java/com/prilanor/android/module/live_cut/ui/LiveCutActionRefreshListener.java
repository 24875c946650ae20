/*
 * On a drag-mode change of the refresh view, asks the fragment's videos view model to reload the
 * videos for this listener's action, passing a callback bound to the fragment. The view and the
 * new mode are ignored, so every mode change, not just one kind, starts a reload.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity;
import com.prilanor.android.module.live_cut.model.LiveCutVideosViewModel;
import com.prilanor.android.view.draglib.Mode;

import refresh.RefreshListener;

public final class LiveCutActionRefreshListener implements RefreshListener {
    public final LiveCutLastActionVideosFragment fragment;
    public final LiveVideoEntity.Action action;

    @Override
    public final void onDragModeChanged(View view, Mode mode) {
        ((LiveCutVideosViewModel) this.fragment.viewModel.getValue()).refreshActionVideos(this.action, new LiveCutLastActionVideosFragment$initView$2$1(this.fragment));
    }

    public LiveCutActionRefreshListener(LiveCutLastActionVideosFragment fragment, LiveVideoEntity.Action action) {
        this.fragment = fragment;
        this.action = action;
    }
}
