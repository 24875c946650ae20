package com.prilanor.android.module.graphic.effect.face

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flattenConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class FaceFusionViewModel(isReqFreeMaterial: Boolean) : ViewModel() {

    private val reducer = FaceFusionReducer()

    private val state = MutableStateFlow(FaceFusionState())
    val uiState = state.asStateFlow()

    init {
        // Runs once per ViewModel, inside viewModelScope, so it is cancelled with it.
        viewModelScope.launchScope {
            state.value = reducer.categoryList(state.value, isReqFreeMaterial)
        }
    }

    // Each fusion as a flow of its url: the current fusion url first, then one per pending record/effect pair.
    val faceFusionEvent: Flow<Flow<String>> get() {
        val flow = flow { emit(uiState.value.fusionUrl) }
        // StateFlow conflates values, so quick successive updates can skip intermediate states.
        // Only states where both pending values are set start a fusion.
        val event = state.filter { it.pendingRecord != null && it.pendingEffect != null }.map {
            val pending = state.value
            with(reducer) {
                state.value = pending.withPendingEffect()
                // Record and effect come from the filtered state `it`, read before line 37
                // replaced the state value.
                faceFusionFlow(uiState.value, it.pendingRecord, it.pendingEffect)
                    .onEach { state -> this@FaceFusionViewModel.state.value = state }
                    .map { fusionState -> fusionState.fusionUrl }
            }
        }
        // onStart puts the current fusion url ahead of them; the collector drops a running fusion
        // for a newer one (collectLatest), and a failed one ends alone.
        return event.onStart { emit(flow) }
    }

    fun updateFaceRecord(faceRecord: FaceRecord) {
        with(reducer) {
            state.value = state.value.withPendingEffectOrRecord(faceRecord)
        }
    }

    /** The first effect is applied once, by the first list to load (FaceEffectListFragment). */
    fun endFirstFaceEffect() {
        state.value = state.value.copy(isNeedFirstFaceEffect = false)
    }

    fun applyEffect(effect: FaceEffect) {
        with(reducer) {
            state.value = state.value.withPendingEffectOrRecord(effect)
        }
    }
}
