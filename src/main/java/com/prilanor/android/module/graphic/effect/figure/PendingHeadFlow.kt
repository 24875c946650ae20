/*
 * Builds a FigureHead flow from a LoadStates flow. Each collection runs the source once through a
 * new PendingHeadCollector bound to the fragment, so each source emission yields at most one item.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PendingHeadFlow(
    private val source: Flow<LoadStates>,
    private val fragment: FigureHeadListFragment
): Flow<FigureHead> {

    override suspend fun collect(collector: FlowCollector<FigureHead>) {
        val flowCollector = PendingHeadCollector(collector, fragment)
        source.collect(flowCollector)
    }
}
