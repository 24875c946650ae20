/*
 * Lets delegates be destroyed, paused and asked whether they are playing.
 */
package com.prilanor.android.module.live_cut.delegate;

/** 播放能力契约。 */
public interface PlaybackDelegate {
    void destroy();

    boolean isPlaying();

    void pause();
}
