package com.prilanor.android.module.tutorial;

import com.prilanor.android.system.NetState;

import app.player.ui.PlayerListener;

import org.jetbrains.annotations.NotNull;

/**
 * Player listener that never holds playback back for network conditions.
 */
public final class DirectNetExecutor extends PlayerListener {
    // Runs the action right away, whatever the network state
    @Override
    public void onNetStateChanged(@NotNull NetState netState, @NotNull Runnable runnable) {
        runnable.run();
    }
}
