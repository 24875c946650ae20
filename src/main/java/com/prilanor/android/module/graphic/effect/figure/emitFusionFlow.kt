/*
 * Forwards one inner fusion flow to the collector as a single element, unchanged.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Flow<FigureFusionResult?>>.emitFusionFlow(
    flow: Flow<FigureFusionResult?>
) {
    emit(flow)
}
