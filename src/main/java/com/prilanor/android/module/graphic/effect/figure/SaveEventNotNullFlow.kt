/*
 * Passes on the image of each state whose save action is set, skipping states where it is null so
 * only pending saves reach the mapper.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SaveEventNotNullFlow(
    private val upstream: Flow<FigureFusionState>
) : Flow<FigureHeadImage> {
    override suspend fun collect(collector: FlowCollector<FigureHeadImage>) {
        upstream.collect { state ->
            val action = state.saveAction
            if (action != null) {
                collector.emit(action)
            }
        }
    }

}
