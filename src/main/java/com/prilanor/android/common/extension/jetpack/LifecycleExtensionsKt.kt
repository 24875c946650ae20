/*
 * Registers lifecycle observers: one passes on every event, the other runs once at a target state.
 */
package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

inline fun LifecycleOwner.doOnStateChanged(
    crossinline action: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            action(source, event)
        }
    })
}

// Runs the action once, when the lifecycle reaches the given state.
inline fun LifecycleOwner.doOnTargetState(
    state: Lifecycle.State,
    crossinline action: () -> Unit
) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Checks the owner's current state, not the event, so only that exact state matches;
            // events replayed on adding see the current state, so an owner already there fires at
            // once.
            if (source.lifecycle.currentState == state) {
                source.lifecycle.removeObserver(this)
                action()
            }
        }
    })
}
