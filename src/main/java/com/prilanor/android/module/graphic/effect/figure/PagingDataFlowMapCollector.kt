/*
 * Re-wraps each incoming PagingData so its page-event flow goes through PageEventFlowMap, while
 * the original handler is kept.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.recycler.paging.PagingData
import com.prilanor.android.view.recycler.paging.checkFlowMapOrder
import kotlinx.coroutines.flow.FlowCollector

class PagingDataFlowMapCollector(
    private val downstream: FlowCollector<PagingData<BodyEffect>>
):FlowCollector<PagingData<BodyEffect>> {
    override suspend fun emit(value: PagingData<BodyEffect>) {
        // This order check runs on the incoming value before any wrapping takes place.
        value.checkFlowMapOrder()
        val dataFlow = value.flow
        downstream.emit(PagingData(PageEventFlowMap(dataFlow),value.handler))
    }
}
