/*
 * Plays music through one ExoMediaPlayer that is created lazily and then reused for every later
 * track. Player events go to the callback passed to the constructor.
 */
package com.prilanor.android.module.music.widget;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ApplicationAPI;
import com.prilanor.android.module.api.music.MusicInfo;
import com.prilanor.android.player.exo.ExoMediaPlayer;
import com.prilanor.android.player.exo.PlayerCallback;

import org.jetbrains.annotations.Nullable;

import tv.beldetor.app.CoreApplication;

public final class MusicPlayerController {
    @AutoWired
    public transient ApplicationAPI api = CoreApplication.getInstance();
    @Nullable
    public ExoMediaPlayer player;

    public MusicPlayerController(@Nullable final PlayerCallback playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Nullable
    public final PlayerCallback playerImpl;

    /**
     * Plays the music's url from its start; the player is built on first use, with playerImpl as
     * its listener.
     */
    public void setMusic(MusicInfo music) {
        if (player == null) {
            player = new ExoMediaPlayer(api.getApplication());
            // The listener is assigned before rebuildListeners runs, so the rebuild includes it.
            player.primaryListener = playerImpl;
            player.rebuildListeners();
        }
        // Reset runs on every call, including right after the first build. The steps run in order:
        // reset, set source, prepare, start.
        player.reset();
        player.setDataSource(music.getMusicUrl());
        player.prepare();
        player.start();
    }

}
