/*
 * Flow body that runs one face fusion with the captured state, record and effect, and emits the
 * reducer's result.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.flow.FlowCollector

internal class FaceFusionFlowBlock(
    private val reducer: FaceFusionReducer,
    private val state: FaceFusionState,
    private val record: FaceRecord,
    private val cartoon: FaceEffect,
) {

    /**
     * Emits once; if fuseFace throws, the exception goes through the flow and nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<FaceFusionState>) {
        collector.emit(reducer.fuseFace(state,record,cartoon))
    }
}
