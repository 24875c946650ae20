/*
 * A callback contract for the player's state: buffering, playing, prepared and position/duration
 * progress.
 */
package com.prilanor.android.module.live_cut.ui.mediator;

public interface PlayerEventListener {

    void onBufferingChanged(boolean buffering);

    void onPlayingChanged(boolean isPlaying);

    void onPrepared();

    void onProgress(long currentPosition, long totalDuration);
}
