/*
 * Turns each pending save image into an inner flow from the reducer, clearing the save action
 * first and calling GraphicClipService.refreshFigure after each element.
 */
package com.prilanor.android.module.graphic.effect.figure

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import com.prilanor.android.module.graphic.service.GraphicClipService

internal class SaveEventMapFlow(
    private val upstream: Flow<FigureHeadImage>,
    private val viewModel: FigureFusionViewModel
) : Flow<Flow<Unit>> {
    override suspend fun collect(collector: FlowCollector<Flow<Unit>>) {
        val reducer = viewModel.reducer
        upstream.collect { image ->
            // Clear the pending save so it is handled only once
            val current = viewModel.mutableState.value
            // Clearing first keeps a later state change from handing the same image to the reducer
            // again.
            viewModel.mutableState.value =
                if (current.saveAction != null) current.copy(saveAction = null) else current
            val updateFragFlow = reducer.saveFlow(
                viewModel.state.value,
                image,
            ).onEach {
                // Runs only while the emitted inner flow is collected, once per element.
                GraphicClipService.refreshFigure()
            }
            collector.emit(updateFragFlow)
        }
    }
}
