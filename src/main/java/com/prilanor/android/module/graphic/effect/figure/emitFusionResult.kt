/*
 * Emits the view model's fusion result as read once at call time, null included.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FigureFusionResult?>.emitFusionResult(
    viewModel: FigureFusionViewModel
) {
    emit(viewModel.state.value.fusionResult)
}
