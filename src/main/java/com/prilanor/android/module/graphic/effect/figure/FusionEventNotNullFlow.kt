/*
 * Passes on the fusion action of each state that has one and drops states whose action is null, so
 * a cleared action is not delivered again.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FusionEventNotNullFlow(
    private val upstream: Flow<FigureFusionState>
) : Flow<FigureFusionAction> {
    override suspend fun collect(collector: FlowCollector<FigureFusionAction>) {
        upstream.collect { state ->
            val action = state.fusionAction
            if (action != null) {
                collector.emit(action)
            }
        }
    }

}
