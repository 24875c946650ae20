/*
 * Holds fusion output: an optional head image with its source size and chin point, and an optional
 * body image.
 */
package com.prilanor.android.module.graphic.effect.figure

data class FigureFusionResult(
   val head: Head? = null,
   val body: Body? = null
) {
   data class Head(
      val imageUrl: String,
      val sourceWidth: Int,
      val sourceHeight: Int,
      val chinPointX: Int,
      val chinPointY: Int
   )

   data class Body(
      val imageUrl: String
   )
}
