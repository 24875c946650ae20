/*
 * Reloads the video list when a retry view calls back, passing false to loadData rather than the
 * true used by refresh.
 */
package com.prilanor.android.module.graphic.ui.fragment;

import android.view.View;

import refresh.ViewCallback;

public final class VideoRetryListener<T extends View> implements ViewCallback<T> {
    public VideoRetryListener(VideoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onCallback(T view) {
        this.fragment.loadData(false);
    }

    public final VideoFragment fragment;
}
