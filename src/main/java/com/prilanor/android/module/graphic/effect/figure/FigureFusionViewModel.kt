package com.prilanor.android.module.graphic.effect.figure

import androidx.lifecycle.ViewModel
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.module.graphic.service.GraphicClipService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the figure fusion state; a fusion starts only once both a head and a face effect are
 * known, or a body effect is applied.
 */
class FigureFusionViewModel : ViewModel() {
    val reducer = FigureFusionReducer()
    val mutableState = MutableStateFlow(FigureFusionState())
    val state: StateFlow<FigureFusionState> = mutableState.asStateFlow()

    fun applyBodyEffect(bodyEffect: BodyEffect) {
        val current = mutableState.value
        // Replaces any pending fusion action; the stored head and face effect are kept as they
        // are.
        mutableState.value = current.copy(fusionAction = FigureFusionAction.Body(bodyEffect))
    }

    fun applyFigureHead(figureHead: FigureHead) {
        val current = mutableState.value
        val faceEffect = current.faceEffect
        // Only remember the head until a face effect is chosen; with both present a fusion starts
        mutableState.value = if (faceEffect == null) {
            current.copy(figureHead = figureHead)
        } else {
            // The new head travels only inside the action and is not written to figureHead here.
            current.copy(fusionAction = FigureFusionAction.Face(figureHead, faceEffect))
        }
    }

    fun applyFaceEffect(faceEffect: FaceEffect) {
        val current = mutableState.value
        val figureHead = current.figureHead
        // Only remember the effect until a head is chosen; with both present a fusion starts
        mutableState.value = if (figureHead == null) {
            current.copy(faceEffect = faceEffect)
        } else {
            current.copy(fusionAction = FigureFusionAction.Face(figureHead, faceEffect))
        }
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    suspend fun deleteFigureHead(optionKey: String) {
        // The reducer runs first, so an IllegalArgumentException leaves the state unchanged.
        val newState = reducer.deleteFigureHead(mutableState.value, optionKey)
        GraphicClipService.refreshFigure()
        // Published only after the refresh returns; if the refresh throws, the old state stays.
        mutableState.value = newState
    }
}
