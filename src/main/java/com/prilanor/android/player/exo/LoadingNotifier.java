/*
 * Runnable that reports a loading progress value to every callback in listenersCopy: kind 0
 * reports it as START and any other kind as FINISH.
 */
package com.prilanor.android.player.exo;

import com.prilanor.android.player.LoadingState;

public final class LoadingNotifier implements Runnable {
    public final ExoMediaPlayer.PlayerEventListener listener;

    public final float progress;

    public LoadingNotifier(ExoMediaPlayer.PlayerEventListener listener, float progress, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.progress = progress;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    LoadingState loadingState = LoadingState.START;
                    // Also stores progress on the PlayerEventListener, so later ListenerNotifier
                    // loading events (error, cancel, loading) report this value. With no callbacks
                    // the loop body never runs and nothing is stored.
                    listener.loadProgress = progress;
                    callback.onLoadingProgress(loadingState, progress);
                }
                break;
            }
            default: {
                for (PlayerCallback callback : listener.player.listenersCopy) {
                    LoadingState loadingState = LoadingState.FINISH;
                    listener.loadProgress = progress;
                    callback.onLoadingProgress(loadingState, progress);
                }
                break;
            }
        }
    }
}
