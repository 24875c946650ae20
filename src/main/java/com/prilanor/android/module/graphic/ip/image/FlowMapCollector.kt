/*
 * Turns each incoming PagingData of FigureHead into a PagingData of IPConfig that keeps the same
 * handler but whose event flow goes through FigureHeadMapFlow.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.FigureHead
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.FlowCollector

class FlowMapCollector(private val collector: FlowCollector<PagingData<IPConfig>>) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // A value that is not a PagingData makes this cast throw, ending collection.
        val pagingData = value as PagingData<FigureHead>
        checkFlowMapOrder(pagingData)
        // Only the flow is wrapped here; events are converted lazily when the new flow is
        // collected.
        collector.emit(PagingData(FigureHeadMapFlow(pagingData.flow), pagingData.handler))
    }
}
