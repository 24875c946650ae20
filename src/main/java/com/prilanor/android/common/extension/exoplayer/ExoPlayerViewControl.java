/*
 * PlayerControl backed by an ExoPlayerView. start is gated by an optional canPlay check.
 */
package com.prilanor.android.common.extension.exoplayer;

import com.prilanor.android.player.ExoPlayerView;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExoPlayerViewControl implements PlayerControl {

    @NotNull
    public final ExoPlayerView playerView;

    /**
     * Null means start is never blocked.
     */
    @Nullable
    public final Function0<Boolean> canPlay;

    public ExoPlayerViewControl(@NotNull ExoPlayerView playerView, @Nullable Function0<Boolean> canPlay) {
        this.playerView = playerView;
        this.canPlay = canPlay;
    }

    @Override
    public boolean isPlaying() {
        return playerView.isPlaying();
    }

    @Override
    public void pause() {
        playerView.pause();
    }

    @Override
    public void release() {
        playerView.stop();
        playerView.release();
    }

    @Override
    public void start() {
        Function0<Boolean> canPlayCheck = canPlay;
        // With canPlay null, can is true. If canPlay returns false, start() returns without
        // touching the view.
        boolean can = canPlayCheck == null || canPlayCheck.invoke();
        if (!can) {
            return;
        }
        playerView.start();
    }
}
