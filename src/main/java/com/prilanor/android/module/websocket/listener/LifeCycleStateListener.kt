/*
 * Observes its owner's lifecycle and reacts only to ON_DESTROY, ignoring every other event, while
 * also implementing the interface a.
 */
package com.prilanor.android.module.websocket.listener

import a4.a
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifeCycleStateListener : LifecycleEventObserver, a {

    override fun a(event: l5.a) {
        throw NullPointerException()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw NullPointerException()
        }
    }

}
