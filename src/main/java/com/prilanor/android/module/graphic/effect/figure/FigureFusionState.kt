/*
 * Immutable snapshot of the fusion screen's inputs, pending actions and result; every field has a
 * default, so FigureFusionState() starts with no head, effects, actions or result, and changes
 * require a new instance such as one made with copy.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FigureHead

data class FigureFusionState(
   val fusionUrl : String = "",
   val figureHead: FigureHead? = null,
   val headEffect: FaceEffect? = null,
   val bodyEffect: BodyEffect? = null,
   val fusionAction: FigureFusionAction? = null,
   val saveAction: FigureHeadImage? = null,
   val fusionResult: FigureFusionResult = FigureFusionResult()
)
