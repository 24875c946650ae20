package com.prilanor.android.module.graphic.effect.face

import app.segment.EffectSegment
import app.segment.SegmentResult
import com.prilanor.android.module.graphic.effect.data.FaceEffectRepository
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import kotlinx.coroutines.flow.last

/**
 * 拉取、扣图
 * */
class FaceFusionReducer(val repository: FaceEffectRepository  = FaceEffectRepository) {

    /**
     * Every category gets the same selected flag; an empty repository result yields an empty list.
     */
    suspend fun categoryList(state: FaceFusionState,select: Boolean): FaceFusionState {
        val categories = repository.getFaceEffectCategory()
        val list = categories.map {
            it.copy(
                selected = select,
            )
        }
        return state.copy(
            categories = list,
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
            segmentId = segmentId,
            faceRecord = record,
            faceEffect = cartoon,
        )
    }
}
