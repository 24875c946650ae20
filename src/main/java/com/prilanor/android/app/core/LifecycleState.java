package com.prilanor.android.app.core;

/**
 * Lifecycle states of a component, in the order they are passed; isPrepared compares ordinals.
 */
public enum LifecycleState {
    Idle, Create, Start, Resume, Pause, Stop, Destroy
}
