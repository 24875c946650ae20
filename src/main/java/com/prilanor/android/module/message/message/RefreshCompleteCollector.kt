/*
 * Sits between a LoadStates flow and a downstream collector, forwarding a value only when its
 * refresh state is LoadState.Complete.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the states whose refresh has completed.
 */
class RefreshCompleteCollector(
    private val collector: FlowCollector<LoadStates>
) : FlowCollector<LoadStates> {
    override suspend fun emit(value: LoadStates) {
        // Any other value is dropped for good and is never buffered or replayed.
        if (value.refresh is LoadState.Complete) {
            collector.emit(value = value)
        }
    }
}
