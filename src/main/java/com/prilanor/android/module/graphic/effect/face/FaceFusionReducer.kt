package com.prilanor.android.module.graphic.effect.face

import app.segment.EffectSegment
import app.segment.SegmentResult
import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.last

/**
 * 拉取、扣图
 * */
class FaceFusionReducer(val repository: FaceEffectRepository  = FaceEffectRepository) {

    /**
     * Every category gets the same selected flag; an empty repository result yields an empty list.
     */
    suspend fun categoryList(state: FaceFusionState,select: Boolean): FaceFusionState {
        val categories = repository.getFaceEffectCategory().orEmpty()
        val list = categories.map {
            it.copy(
                isReqFreeMaterial = select,
            )
        }
        return state.copy(
            categoryList = list,
        )
    }

    /**
     * Failures propagate as exceptions and the state is never partially updated.
     */
    suspend fun fuseFace(state: FaceFusionState, record: FaceRecord, cartoon: FaceEffect): FaceFusionState {
        // Only the last emitted segment result counts; an empty flow makes last() throw
        // NoSuchElementException.
        val segmentId = repository.segmentAPI.segmentImage(EffectSegment(cartoon.id.orEmpty(), record.url)).last().let { result ->
            when (result) {
                // Idle as the final result means segmentation never finished, so it is treated as
                // an error.
                SegmentResult.Idle -> throw IllegalArgumentException("异常抠像状态")
                is SegmentResult.Failure -> throw result.exception
                is SegmentResult.Success -> result.segmentId
            }
        }

        return state.copy(
            fusionUrl = segmentId,
            faceRecord = record,
            faceEffect = cartoon,
        )
    }

    /** The fusion of a pending record and effect: one state with the fused image (fuseFace's), or its failure. */
    fun faceFusionFlow(state: FaceFusionState, record: FaceRecord?, cartoon: FaceEffect?): Flow<FaceFusionState> =
        flow { FaceFusionFlowBlock(this@FaceFusionReducer, state, requireNotNull(record), requireNotNull(cartoon))(this) }

    /** The pending pair taken: its fusion is starting. */
    fun FaceFusionState.withPendingEffect() = copy(pendingRecord = null, pendingEffect = null)

    /** A picked record: fused with the applied effect, or applied at once while no effect is. */
    fun FaceFusionState.withPendingEffectOrRecord(record: FaceRecord) =
        if (faceEffect == null) copy(faceRecord = record) else copy(pendingRecord = record, pendingEffect = faceEffect)

    /** A picked effect: fused with the applied record, or applied at once while no record is. */
    fun FaceFusionState.withPendingEffectOrRecord(effect: FaceEffect) =
        if (faceRecord == null) copy(faceEffect = effect) else copy(pendingRecord = faceRecord, pendingEffect = effect)
}
