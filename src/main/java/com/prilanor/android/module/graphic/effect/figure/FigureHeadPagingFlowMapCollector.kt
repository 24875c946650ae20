/*
 * Rebuilds each incoming PagingData with its event flow wrapped in FigureHeadDataMapFlow, then
 * emits the rebuilt value downstream.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadPagingFlowMapCollector(
    val collector: FlowCollector<PagingData<FigureHead>>
) : FlowCollector<PagingData<FigureHead>> {

    override suspend fun emit(value: PagingData<FigureHead>) {
        value.checkFlowMapOrder()
        // Reusing value.handler keeps the rebuilt data tied to the same handler, and only the
        // event flow is replaced. checkFlowMapOrder runs first on the unmapped value.
        val newPagingData = PagingData(
            FigureHeadDataMapFlow(value.flow),
            value.handler
        )
        collector.emit(newPagingData)
    }
}
