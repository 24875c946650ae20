/*
 * Immutable face fusion state: the chosen and pending record and effect, the fusion URL, the
 * category list and a first-effect flag.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.module.graphic.effect.entity.FaceRecord

/**
 * Every field has a default, so a call with no arguments builds the starting state.
 */
data class FaceFusionState(
    val fusionUrl: String = "",
    val faceRecord: FaceRecord? = null,
    val faceEffect: FaceEffect? = null,
    val pendingRecord: FaceRecord? = null,
    val pendingEffect: FaceEffect? = null,
    val categoryList: List<FaceEffectCategory>? = null,
    val isNeedFirstFaceEffect: Boolean = true
)
