package com.prilanor.android.player;

/**
 * The buffering state a player reports with its loading progress.
 */
public enum LoadingState {
    IDLE,
    START,
    LOADING,
    FINISH,
    ERROR,
    CANCEL
}
