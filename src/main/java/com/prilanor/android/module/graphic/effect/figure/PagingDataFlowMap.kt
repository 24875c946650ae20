/*
 * Wraps a flow of paging data so that each collection hands every emitted value to a
 * PagingDataFlowMapCollector.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只改动[PagingData.flow]
 */
class PagingDataFlowMap(
    private val upstream:Flow<PagingData<BodyEffect>>
): Flow<PagingData<BodyEffect>> {
    override suspend fun collect(collector: FlowCollector<PagingData<BodyEffect>>) {
        // Mapping happens lazily, per upstream emission.
        upstream.collect(PagingDataFlowMapCollector(collector))
    }
}
