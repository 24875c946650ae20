/*
 * Narrows a LoadStates flow to completed refreshes. Each collect call wraps the downstream
 * collector in a new CompleteRefreshCollector and collects the source through it.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompleteRefreshFlow(
    private val source: Flow<LoadStates>
) : Flow<LoadStates> {

    override suspend fun collect(collector: FlowCollector<LoadStates>) {
        val flowCollector = CompleteRefreshCollector(collector)
        source.collect(flowCollector)
    }
}
