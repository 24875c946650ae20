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
import kotlinx.coroutines.flow.Flow

/**
 * Holds the figure fusion state; a fusion starts only once both a head and a face effect are
 * known, or a body effect is applied.
 */
class FigureFusionViewModel : ViewModel() {
    val reducer = FigureFusionReducer()
    val mutableState = MutableStateFlow(FigureFusionState())
    val state: StateFlow<FigureFusionState> = mutableState.asStateFlow()

    /** Each pending fusion action as a flow of its result (FusionEventMapFlow over FusionEventNotNullFlow). */
    val fusionEvent: Flow<Flow<FigureFusionResult?>> = FusionEventMapFlow(FusionEventNotNullFlow(state), this)

    /** Each pending save as a flow that ends once it is saved (SaveEventMapFlow over SaveEventNotNullFlow). */
    val saveEvent: Flow<Flow<Unit>> = SaveEventMapFlow(SaveEventNotNullFlow(state), this)

    fun applyBodyEffect(bodyEffect: BodyEffect) {
        val current = mutableState.value
        // Replaces any pending fusion action; the stored head and face effect are kept as they
        // are.
        mutableState.value = current.copy(fusionAction = FigureFusionAction.FuseBodyAction(bodyEffect))
    }

    fun applyFigureHead(figureHead: FigureHead) {
        val current = mutableState.value
        val faceEffect = current.headEffect
        // Only remember the head until a face effect is chosen; with both present a fusion starts
        mutableState.value = if (faceEffect == null) {
            current.copy(figureHead = figureHead)
        } else {
            // The new head travels only inside the action and is not written to figureHead here.
            current.copy(fusionAction = FigureFusionAction.FuseHeadAction(figureHead, faceEffect))
        }
    }

    fun applyFaceEffect(faceEffect: FaceEffect) {
        val current = mutableState.value
        val figureHead = current.figureHead
        // Only remember the effect until a head is chosen; with both present a fusion starts
        mutableState.value = if (figureHead == null) {
            current.copy(headEffect = faceEffect)
        } else {
            current.copy(fusionAction = FigureFusionAction.FuseHeadAction(figureHead, faceEffect))
        }
    }

    /** The first effect of the list, with a head: the head's fusion and the first body effect together. */
    fun applyMergeEffect(faceEffect: FaceEffect) {
        val current = mutableState.value
        val figureHead = current.figureHead ?: return
        mutableState.value = current.copy(fusionAction = FigureFusionAction.FuseFaceAction(figureHead, faceEffect))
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
