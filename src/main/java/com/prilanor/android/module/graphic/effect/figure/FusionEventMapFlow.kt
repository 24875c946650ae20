/*
 * Turns each pending fusion action into an inner flow of results, clearing the action and feeding
 * the reducer's states back into the view model's state.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

internal class FusionEventMapFlow(
    private val upstream: Flow<FigureFusionAction>,
    private val viewModel: FigureFusionViewModel,
) : Flow<Flow<FigureFusionResult?>> {

    override suspend fun collect(collector: FlowCollector<Flow<FigureFusionResult?>>) {
        val reducer = viewModel.reducer
        upstream.collect { action ->
            // Clear the pending action so it is handled only once
            val current = viewModel.mutableState.value
            // Left set, the action would ride along on every state written below and be picked up
            // again.
            viewModel.mutableState.value =
                if (current.fusionAction != null) current.copy(fusionAction = null) else current
            val resultFlow = reducer.fusionFlow(
                viewModel.state.value,
                action,
            ).onEach {
                // Runs only when the emitted inner flow is collected, once per state the reducer
                // produces.
                viewModel.mutableState.value = it
            }
            collector.emit(FusionEventResultFlow(resultFlow))
        }
    }
}
