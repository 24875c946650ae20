/*
 * Stacks a cover image above a single-line, ellipsized name. The cover height is derived from the
 * width by coverRatio, and the view's own height is the sum of both children plus the name's top
 * margin. It also holds a rounded placeholder and a centre-crop plus rounded-corner Glide
 * transformation for loading covers.
 */
package com.prilanor.android.module.create

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.prilanor.android.common.widget.CustomLayout
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TemplateItemView constructor(context: Context, attrs: AttributeSet?) :
    CustomLayout(context, attrs) {

    val ivCover: ImageView
    val tvName: TextView
    val placeholder: Drawable
    val transformation: Transformation<Bitmap>
    /**
     * Starts at 1f so the setCoverRatio(true) call in init always differs and triggers a layout.
     */
    private var coverRatio = 1f

    init {
        placeholder = DrawableCreator.Builder()
            .setSolidColor(ContextCompat.getColor(context, R.color.gray_eaeaea))
            .setCornersRadius(dp(4).toFloat())
            .build()
        // Centre-crops first, then rounds the corners with a 4dp radius and no margin.
        transformation = MultiTransformation(
            CenterCrop(), RoundedCornersTransformation(
                dp(4),
                0
            )
        )
        ivCover = AppCompatImageView(context).also {
            addView(it, -1, -2)
        }

        tvName = AppCompatTextView(context).also {
            it.includeFontPadding = false
            it.maxLines = 1
            it.ellipsize = TextUtils.TruncateAt.END
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(15).toFloat())
            it.setTextColor(ContextCompat.getColor(context, R.color.app_font_normal_color))
            addView(it, CustomLayout.LayoutParams(-1, -2).also { params ->
                params.topMargin = dp(10)
            })
        }

        setCoverRatio(true)
    }

    override fun onMeasureChildren(width: Int, height: Int) {
        // Cover height is width times coverRatio, truncated: 270px wide at 16/9 gives 480px.
        measureView(ivCover, exactly(measuredWidth), exactly((measuredWidth * coverRatio).toInt()))
        measureView(tvName, exactly(measuredWidth), defaultHeightSpec(tvName))
        // The height is replaced by the stacked total, for example 480 + 40 + 30 = 550px for the
        // cover, name and top margin.
        setMeasuredDimension(
            measuredWidth, ivCover.measuredHeight + tvName.measuredHeight + ((tvName.layoutParams
            as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(ivCover, 0, 0)
        layoutView(
            tvName, 0, ivCover.bottom + ((tvName.layoutParams
            as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        )
    }

    fun setCoverRatio(is9And16: Boolean) {
        // True gives a height of width × 16/9, a tall cover. False gives width × 9/16, so 270px
        // wide becomes 151px.
        val ratio = if (is9And16) 16f / 9 else 9f / 16
        // Layout is requested only when the ratio actually changes.
        if (coverRatio != ratio) {
            coverRatio = ratio
            ivCover.requestLayout()
        }
    }
}
