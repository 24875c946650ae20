/*
 * Title bar built in code: a back icon in the left 50dp and a single-line, bold, centred title
 * inset 50dp on both sides so it does not overlap the icon. Callers drive it from scroll progress,
 * swapping the icon resource and alpha through updateIcon and fading the title with setTitleAlpha,
 * which hides the title at alpha 0.
 */
package com.prilanor.android.module.live_cut.detail.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.common.extension.ResourceUtils
import com.prilanor.android.module.live_cut.R
import dimension.DimensionUtils

class LiveCutDetailTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val iconView: ImageView = ImageView(context).apply {
        setPadding(paddingLeft, DimensionUtils.dpToPx(14), paddingRight, DimensionUtils.dpToPx(14))
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        setImageResource(R.mipmap.view_back_light)
        // The child is added with default params and then given a width of 50dp and full height by
        // the next line.
        addView(this)
        layoutParams = LayoutParams(DimensionUtils.dpToPx(50), LayoutParams.MATCH_PARENT)
    }

    val titleView: AppCompatTextView = AppCompatTextView(context).apply {
        visibility = View.GONE
        maxLines = 1
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setTextColor(ResourceUtils.getColor(R.color.app_font_normal_color))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f)
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply {
            leftMargin = DimensionUtils.dpToPx(50)
            rightMargin = DimensionUtils.dpToPx(50)
        }
        addView(this)
    }

    /**
     * Last resource applied through updateIcon; at 0, the first call with any non-zero resource
     * sets the image.
     */
    var iconRes: Int = 0
    var titleVisible = false

    fun updateIcon(iconRes: Int, iconAlpha: Float) {
        // Image and alpha are written only when they differ from the current ones, so repeated
        // calls during scrolling do not reload the drawable.
        if (this.iconRes != iconRes) {
            this.iconRes = iconRes
            iconView.setImageResource(iconRes)
        }
        if (iconView.alpha != iconAlpha) {
            iconView.alpha = iconAlpha
        }
    }

    fun setTitleAlpha(alpha: Float) {
        titleView.alpha = alpha
        // Visibility changes only on a mismatch: GONE at alpha 0 or below, VISIBLE above it.
        if ((alpha > 0) != (titleView.visibility == View.VISIBLE)) {
            titleView.visibility = if (alpha > 0) View.VISIBLE else View.GONE
        }
    }
}
