/*
 * Holds the tile geometry shared by all the video delegates: corner radius, aspect ratio and fixed
 * item width and height. It turns these values into a rounded background drawable, a Glide
 * crop-and-round transformation, and layout parameter changes on given views. As a data class, two
 * configs with the same four values are equal.
 */
package com.prilanor.android.module.live_cut.detail.video.multitype

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

data class LiveVideoViewTypeConfig(
    val cornersRadius: Int,
    val dimensionRatio: String,
    val itemViewWidth: Int,
    val itemViewHeight: Int
) {

    fun createBackground(@ColorInt color: Int): Drawable {
        return DrawableCreator.Builder().setSolidColor(color).setCornersRadius(cornersRadius.toFloat()).build()
    }

    fun createRoundedCenterCrop(): Transformation<Bitmap> {
        // Crop runs before rounding, so the corners are cut on the visible cropped edges; a margin
        // of 0 puts the rounded edge at the bitmap border.
        return MultiTransformation(CenterCrop(), RoundedCornersTransformation(cornersRadius, 0))
    }

    fun applyDimensionRatio(view: View) {
        // Does nothing if the view has no layout params or its parent is not a ConstraintLayout,
        // since only ConstraintLayout params carry dimensionRatio.
        val layoutParams = view.layoutParams as? ConstraintLayout.LayoutParams ?: return
        layoutParams.dimensionRatio = dimensionRatio
        // Assigning the params back makes the view request a new layout, so the mutated ratio
        // takes effect.
        view.layoutParams = layoutParams
    }

    fun applySize(view: View) {
        // Existing params are reused to keep their other fields; new ones are only made when the
        // view has none yet.
        val layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(itemViewWidth, itemViewHeight)).apply {
            width = itemViewWidth
            height = itemViewHeight
        }
        view.layoutParams = layoutParams
    }
}
