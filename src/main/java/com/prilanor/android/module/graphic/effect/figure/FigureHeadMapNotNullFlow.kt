/*
 * Exposes a FigureFusionState flow as a flow of its non-null FigureHead values; each collect runs
 * the upstream again through a new FigureHeadMapNotNullCollector.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.FigureHead
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FigureHeadMapNotNullFlow(val upstream: Flow<FigureFusionState>) : Flow<FigureHead> {
    override suspend fun collect(collector: FlowCollector<FigureHead>) {
        upstream.collect(FigureHeadMapNotNullCollector(collector))
    }
}
