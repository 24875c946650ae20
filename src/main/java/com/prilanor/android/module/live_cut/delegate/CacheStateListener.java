/*
 * Listens for cache progress and, once a cache state reports completion, posts a DispatchRunnable
 * carrying the thumbnail delegate and that state to TaskRunner; start and stop events are ignored.
 */
package com.prilanor.android.module.live_cut.delegate;

import com.prilanor.android.concurrent.TaskRunner;
import com.prilanor.android.downloader.download.CacheState;
import com.prilanor.android.media.gl.DispatchRunnable;

import org.jetbrains.annotations.NotNull;

import cache.CacheListener;

public final class CacheStateListener implements CacheListener {
    public final LiveCutThumbDelegate thumbDelegate;

    @Override
    public void onCacheStart(@NotNull CacheState state) {
    }

    public CacheStateListener(LiveCutThumbDelegate liveCutThumbDelegate) {
        this.thumbDelegate = liveCutThumbDelegate;
    }

    @Override
    public void onCacheChange(@NotNull CacheState state) {
        // Incomplete updates are dropped, and each change that reports completion posts its own
        // runnable.
        if (state.isComplete()) {
            TaskRunner.post(new DispatchRunnable(this.thumbDelegate, state));
        }
    }

    @Override
    public void onCacheStop(@NotNull CacheState state) {
    }
}
