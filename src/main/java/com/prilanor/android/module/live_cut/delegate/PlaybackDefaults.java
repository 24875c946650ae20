/*
 * Holds the fallback behaviour of PlaybackDelegate: destroy and pause do nothing, and isPlaying
 * returns false.
 */
package com.prilanor.android.module.live_cut.delegate;

/** PlaybackDelegate 各方法的默认实现。 */
public final class PlaybackDefaults {
    public static void defaultDestroy(PlaybackDelegate self) {
    }

    public static boolean defaultIsPlaying(PlaybackDelegate self) {
        return false;
    }

    public static void defaultPause(PlaybackDelegate self) {
    }
}
