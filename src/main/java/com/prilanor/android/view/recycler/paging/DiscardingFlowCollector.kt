/*
 * A flow collector that accepts every value and does nothing with it.
 */
package com.prilanor.android.view.recycler.paging

import kotlinx.coroutines.flow.FlowCollector

class DiscardingFlowCollector<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {}
}
