package com.prilanor.android.player;

/**
 * A player's state. The players compare ordinals: the states from PLAY_PREPARED through
 * PLAY_COMPLETE can play, PLAY_RELEASE is the last.
 */
public enum PlayState {
    PLAY_IDLE,
    PLAY_ERROR,
    PLAY_RESET,
    PLAY_INIT,
    PLAY_PREPARING,
    PLAY_PREPARED,
    PLAY_START,
    PLAY_PAUSE,
    PLAY_STOP,
    PLAY_COMPLETE,
    PLAY_RELEASE
}
