package com.prilanor.android.view.recycler.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AutoDisposeObserver : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        // The check reads the lifecycle's current state, not the incoming event.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            // The observer removes itself, so it fires at most once after destruction.
            owner.lifecycle.removeObserver(this)
            return
        }
    }
}
