/*
 * Passes a LoadStates value on to the wrapped collector only when its refresh state is
 * LoadState.Complete and drops every other value.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.view.recycler.paging.LoadState
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.FlowCollector

/**
 * 等待加载完成的flow收集器
 */
class CompleteRefreshCollector(
    private val collector: FlowCollector<LoadStates>
) : FlowCollector<LoadStates> {

    override suspend fun emit(value: LoadStates) {
        // Only refresh is checked; no other field of LoadStates affects the decision.
        if (value.refresh is LoadState.Complete) {
            collector.emit(value)
        }
    }
}
