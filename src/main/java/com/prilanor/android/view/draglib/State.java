package com.prilanor.android.view.draglib;

/**
 * Where a drag-to-refresh view stands: at rest (Reset, Idle), pulled by the user (Dragging),
 * released past the refresh distance (PreRefresh), refreshing and done (Refreshing, Refreshed),
 * or ignoring the rest of the gesture (Drop).
 */
public enum State {
    Reset,
    Idle,
    Dragging,
    PreRefresh,
    Refreshing,
    Refreshed,
    Drop
}
