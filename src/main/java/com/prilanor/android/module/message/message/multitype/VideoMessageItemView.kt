/*
 * Video message row that installs a VideoContentView with a gradient bottom mask as its content.
 * It also prepares a badge background, a mask background, a rounded placeholder and an image
 * transformation for binding code to use. ivCover and tvTitle read straight through to the card's
 * own views.
 */
package com.prilanor.android.module.message.message.multitype

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prilanor.android.module.message.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VideoMessageItemView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MessageItemView(context, attrs) {

    @JvmField
    val contentView2 = VideoContentView(context).apply {
        maskView.background = DrawableCreator.Builder()
            .setGradientColor(
                0,
                -0x4b000000
            )
            .setCornersRadius(
                cornerRadius,
                cornerRadius,
                0F,
                0F
            )
            .build()
        setContentView(this)
    }

    @JvmField
    val badgeBackground: Drawable = DrawableCreator.Builder()
        .setCornersRadius(dp(3).toFloat())
        .setSolidColor(0xFFFF5E11.toInt())
        .build()

    @JvmField
    val maskBackground: Drawable = DrawableCreator.Builder()
        .setCornersRadius(dp(3).toFloat())
        .setSolidColor(2097152000)
        .build()

    /**
     * Uses the same radius as the card corners, so the placeholder and the loaded cover have
     * matching shapes.
     */
    val placeholder: Drawable = DrawableCreator.Builder()
        .setSolidColor(ContextCompat.getColor(context, R.color.gray_eaeaea))
        .setCornersRadius(cornerRadius)
        .build()

    val ivCover: ImageView
        get() = contentView2.ivCover

    val tvTitle: TextView
        get() = contentView2.tvTitle

    /**
     * CenterCrop runs first and fills the frame, then the corners are rounded with cornerRadius
     * and no margin.
     */
    val transformation: Transformation<Bitmap> = MultiTransformation(
        CenterCrop(),
        RoundedCornersTransformation(cornerRadius.toInt(), 0)
    )
}
