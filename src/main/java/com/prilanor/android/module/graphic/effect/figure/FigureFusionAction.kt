/*
 * The closed set of fusion requests: cancel carries nothing, head and face fusion carry a figure
 * head plus a face effect, and body fusion carries only a body effect.
 */
package com.prilanor.android.module.graphic.effect.figure

import com.prilanor.android.module.graphic.effect.entity.BodyEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FigureHead

sealed class FigureFusionAction {

   /**
    * A single shared instance with no data.
    */
   object CancelAction : FigureFusionAction()

   class FuseHeadAction(val figureHead: FigureHead, val faceEffect: FaceEffect) : FigureFusionAction()

   class FuseBodyAction(val bodyEffect: BodyEffect) : FigureFusionAction()

   class FuseFaceAction(val figureHead: FigureHead, val faceEffect: FaceEffect) : FigureFusionAction()
}
