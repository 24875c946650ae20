/*
 * PlayerControl backed directly by an ExoMediaPlayer, with each call forwarded to it.
 */
package com.prilanor.android.common.extension.exoplayer;

import com.prilanor.android.player.exo.ExoMediaPlayer;

import org.jetbrains.annotations.NotNull;

/**
 * 播放器播放行为控制
 *
 */
public final class ExoPlayerCoreControl implements PlayerControl {

    @NotNull
    public final ExoMediaPlayer playerCore;

    /**
     * 播放器播放行为控制
     */
    public ExoPlayerCoreControl(@NotNull ExoMediaPlayer playerCore) {
        this.playerCore = playerCore;
    }

    @Override
    public boolean isPlaying() {
        return playerCore.isPlaying();
    }

    @Override
    public void pause() {
        playerCore.pause();
    }

    @Override
    public void release() {
        // Release stops playback first and then frees the player, so no instance is released while
        // still playing.
        playerCore.stop();
        playerCore.release();
    }

    @Override
    public void start() {
        playerCore.start();
    }
}
