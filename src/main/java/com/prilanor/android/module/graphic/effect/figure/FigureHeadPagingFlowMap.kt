/*
 * Maps a stream of PagingData so that each emitted value carries the add-entry transformation;
 * collecting wraps the upstream in FigureHeadPagingFlowMapCollector, which rebuilds every
 * PagingData.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadPagingFlowMap(val upstream: Flow<PagingData<FigureHead>>) : Flow<PagingData<FigureHead>> {

    override suspend fun collect(collector: FlowCollector<PagingData<FigureHead>>) {
        upstream.collect(FigureHeadPagingFlowMapCollector(collector))
    }
}
