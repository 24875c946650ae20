/*
 * Adapts a flow of FigureHead page events into IPConfig page events, doing nothing until
 * collected.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.FigureHead
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.PageEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadMapFlow(
    private val source: Flow<PageEvent<FigureHead>>,
) : Flow<PageEvent<IPConfig>> {

    override suspend fun collect(collector: FlowCollector<PageEvent<IPConfig>>) {
        // Each collect starts its own collection of the source, converting events one by one
        // through FigureHeadMapCollector.
        source.collect(FigureHeadMapCollector(collector))
    }
}
