/*
 * A lifecycle observer that removes itself from its owner's lifecycle once that lifecycle reaches
 * DESTROYED.
 */
package com.prilanor.android.view.recycler.extension

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AutoDisposeObserver constructor() : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events in any other state fall through with no effect, so the observer stays registered.
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            source.lifecycle.removeObserver(this)
            return
        }
    }
}
