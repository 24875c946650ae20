/*
 * Holds a flow, a lifecycle and a minimum state, and launches one coroutine in the lifecycle's
 * coroutine scope that runs repeatOnLifecycleBody. The scope cancels that job when the lifecycle
 * is destroyed.
 */
package com.prilanor.android.common.coroutine

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LifecycleFlowLauncher<T>(
    val flow: Flow<T>,
    val lifecycle: Lifecycle,
    val minState: Lifecycle.State
) {
    /**
     * Each call launches a separate coroutine, so calling it twice runs the body twice.
     */
    fun launchIn() : Job = lifecycle.coroutineScope.launch {
        repeatOnLifecycleBody()
    }
}

/** The name the launcher's body pieces (RepeatOnLifecycleBody, CollectFlowBody) give it. */
typealias RepeatOnLifecycleBuilder<T> = LifecycleFlowLauncher<T>
