/*
 * Ties a cancellable coroutine scope to a lifecycle: once registered as an observer, it cancels
 * the scope when the chosen event arrives.
 */
package com.prilanor.android.module.graphic.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import framework.core.app.kit.coroutine.scope.CancelableScope
import kotlinx.coroutines.cancel

// Cancels the scope once the lifecycle emits the trigger event.
internal class ChannelScopeObserver constructor(
    private val triggerEvent: Lifecycle.Event,
    val scope: CancelableScope
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other events are ignored; an event that recurs, such as ON_STOP, calls cancel again each
        // time.
        if (triggerEvent == event) {
            scope.cancel()
        }
    }
}
