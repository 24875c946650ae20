/*
 * Video card of a fixed 134×191dp. A cover fills the card, a play icon is centered on it, a
 * duration label sits 6dp in from the top-left, and a 58dp mask band and a title of up to two
 * lines lie over the bottom. Each child measures itself, and onLayout places the mask and title
 * against the cover's bottom edge, so they stay bottom-aligned at any height. The card sets its
 * own layoutParams to the same fixed size, which MessageItemView.setContentView copies and then
 * measures as an exact width.
 */
package com.prilanor.android.module.message.message.multitype

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.message.R

class VideoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    CustomLayout(context, attrs) {

    @JvmField
    val ivCover: ImageView

    @JvmField
    val ivPlay: ImageView

    @JvmField
    val tvDuration: TextView

    @JvmField
    val maskView: View

    @JvmField
    val tvTitle: TextView

    init {
        val widthValue = dp(134)
        val heightValue = dp(191)

        ivCover = AppCompatImageView(context).apply {
            // The cover gets the card's full fixed size, and every other child is placed relative
            // to it.
            addView(this, widthValue, heightValue)
        }

        ivPlay = AppCompatImageView(context).apply {
            setImageResource(R.drawable.ic_message_video_play)
            addView(this)
        }

        tvDuration = AppCompatTextView(context).apply {
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(10).toFloat())
            setTextColor(ContextCompat.getColor(this.context, R.color.white))
            setPadding(dp(6), dp(3), dp(6), dp(3))
            addView(this, CustomLayout.LayoutParams(-2, -2).apply {
                topMargin = dp(6)
                leftMargin = dp(6)
            })
        }

        maskView = View(context).apply {
            // -1 is match_parent, so the mask spans the card width with a 58dp height.
            addView(this, -1, dp(58))
        }

        tvTitle = AppCompatTextView(context).apply {
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            includeFontPadding = false
            // The existing top padding is kept, with 8dp on the sides and bottom.
            setPadding(dp(8), paddingTop, dp(8), dp(8))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12).toFloat())
            setTextColor(ContextCompat.getColor(this.context, R.color.white))
            addView(this, -1, -2)
        }


        // A positive width here makes MessageItemView measure the card at exactly 134dp, not the
        // 254dp cap.
        layoutParams = ViewGroup.MarginLayoutParams(widthValue, heightValue)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        ivCover.autoMeasure()
        ivPlay.autoMeasure()
        tvDuration.autoMeasure()
        maskView.autoMeasure()
        tvTitle.autoMeasure()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(ivCover, 0, 0)
        // Centered within the cover's bounds, so the icon follows the cover if its size changes.
        layoutCenter(ivPlay, ivCover)
        layoutView(
            tvDuration,
            (tvDuration.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            (tvDuration.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        )
        // Top = cover bottom minus 58dp, so the band ends flush with the cover.
        layoutView(maskView, 0, ivCover.bottom - maskView.measuredHeight)
        // Bottom-aligned as well, so a two-line title grows upward over the cover instead of
        // overflowing below it.
        layoutView(tvTitle, 0, ivCover.bottom - tvTitle.measuredHeight)
    }
}
