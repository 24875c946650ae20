/*
 * Adapts a cold Flow: each collect subscribes to the upstream page events through a fresh
 * FigureHeadDataMapCollector, so every refresh a collector sees starts with the add entry.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadDataMapFlow(val upstream: Flow<PageEvent<FigureHead>>) : Flow<PageEvent<FigureHead>> {

    override suspend fun collect(collector: FlowCollector<PageEvent<FigureHead>>) {
        upstream.collect(FigureHeadDataMapCollector(collector))
    }
}
