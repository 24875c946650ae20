/*
 * Builds a title bar in code. It holds a 50dp-wide back icon on the left and a single-line, bold,
 * centred title that starts hidden. updateIcon swaps the icon image and its alpha, and
 * setTitleAlpha fades the title, hiding it at zero alpha.
 */
package com.prilanor.android.module.live_cut.detail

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
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.view.common.ViewUtils

class LiveDetailTitleBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val backIcon: ImageView
    val titleView: AppCompatTextView
    /**
     * 0 means updateIcon has not yet applied an icon, so the first call with a real resource
     * always sets it.
     */
    private var iconRes = 0
    var listener: StatusBarStyle? = null

    init {
        backIcon = ImageView(context).apply {
            val vertical = ViewUtils.dpToPx(14)
            setPadding(paddingLeft, vertical, paddingRight, ViewUtils.dpToPx(14))
            this.scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(R.mipmap.view_back_light)
            addView(this)
            // Set after addView; assigning the params to an attached view makes it lay out again
            // at the 50dp width.
            layoutParams = LayoutParams(ViewUtils.dpToPx(50), LayoutParams.MATCH_PARENT)
        }
        titleView = AppCompatTextView(context).apply {
            visibility = View.GONE
            maxLines = 1
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.app_font_normal_color))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            val marginParam = ViewGroup.MarginLayoutParams(-1, -1)
            // Margins of 50dp on both sides match the back icon's width, which keeps the centred
            // title clear of the icon.
            val x = ViewUtils.dpToPx(50)
            marginParam.leftMargin = x
            marginParam.rightMargin = x
            layoutParams = marginParam
            addView(this)
        }
    }

    /**
     * Each property is written only when it differs from the current value.
     */
    fun updateIcon(icon: Int, alpha: Float) {
        if (iconRes != icon) {
            iconRes = icon
            backIcon.setImageResource(icon)
        }
        if (backIcon.alpha != alpha) {
            backIcon.alpha = alpha
        }
    }

    fun setTitleAlpha(alpha: Float) {
        titleView.alpha = alpha
        // Any alpha above zero shows the title, so 0.3 makes it visible; zero hides it as GONE.
        if (titleView.visibility == VISIBLE != (alpha > 0)) {
            titleView.visibility = if (alpha > 0) VISIBLE else GONE
        }
    }
}
