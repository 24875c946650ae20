/*
 * Idle handler that runs once when the message queue goes idle: it removes any runnable held in
 * the shared ref from the component's handler, then invokes the callback.
 */
package com.prilanor.android.common.extension.component

import android.os.MessageQueue
import com.prilanor.android.app.core.ViewComponent
import kotlin.jvm.internal.Ref

class OnIdleHandler(val runnable: Ref.ObjectRef<Runnable?>, val component: ViewComponent, val callback: () -> Unit) :
    MessageQueue.IdleHandler {
    // Runs once on idle; returning false unregisters the handler
    override fun queueIdle(): Boolean {
        // An empty ref skips removal; otherwise a still-pending post of that runnable is dropped
        // before callback runs.
        runnable.element?.let {
            component.handler.removeCallbacks(it)
        }
        callback()
        return false
    }

}
