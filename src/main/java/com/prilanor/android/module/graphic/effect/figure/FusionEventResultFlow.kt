/*
 * Maps each state of a fusion run to its fusion result, passing null results on rather than
 * skipping them.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FusionEventResultFlow(
    private val upstream: Flow<FigureFusionState>
) : Flow<FigureFusionResult?> {

    override suspend fun collect(collector: FlowCollector<FigureFusionResult?>) {
        upstream.collect {
            collector.emit(it.fusionResult)
        }
    }
}
