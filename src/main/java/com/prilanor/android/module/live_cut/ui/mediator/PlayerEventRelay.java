/*
 * Adapts the player's progress and event callbacks to a single optional PlayerEventListener. Each
 * override forwards to one listener method. When no listener is set, every event is dropped
 * silently.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

import com.prilanor.android.player.exo.ExoEventSource;
import com.prilanor.android.player.exo.ExoProgressSource;
import com.prilanor.android.player.exo.PlayerCallback;

import org.jetbrains.annotations.Nullable;

public final class PlayerEventRelay extends PlayerCallback implements ExoProgressSource.ExoProgressListener, ExoEventSource.ExoEventListener {

    /**
     * This field can be replaced or cleared at any time. Setting it to null stops forwarding
     * without unregistering the relay from the player.
     */
    @Nullable
    public PlayerEventListener listener;

    @Override
    public void onProgress(long currentPosition, long totalDuration) {
        // The field is read into a local once, so the null check and the call use the same object
        // even if the field changes in between.
        PlayerEventListener listener = this.listener;

        if (listener != null) {
            listener.onProgress(currentPosition, totalDuration);
        }
    }

    @Override
    public void onBufferingChanged(boolean buffering) {
        PlayerEventListener listener = this.listener;

        if (listener != null) {
            listener.onBufferingChanged(buffering);
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady) {
        PlayerEventListener listener = this.listener;

        if (listener != null) {
            // The play-when-ready flag is reported to the listener as the playing state.
            listener.onPlayingChanged(playWhenReady);
        }
    }

    @Override
    public void onPaused() {
        PlayerEventListener listener = this.listener;

        if (listener != null) {
            listener.onPrepared();
        }
    }
}
