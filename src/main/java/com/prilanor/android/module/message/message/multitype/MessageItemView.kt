/*
 * Base row layout for a message: a centered time label at the top, a 42dp avatar below it at the
 * left, and a subclass-supplied content view to the right of the avatar, top-aligned with it.
 * Measuring sizes the label and avatar to their own needs and the content to a fixed width or at
 * most contentMaxWidth. The height is the time block plus the taller of avatar and content. Layout
 * reuses the same time block height to place the avatar, then the content. setContentView adds a
 * child each time it is called, but only the most recent view is measured and laid out.
 */
package com.prilanor.android.module.message.message.multitype

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.prilanor.android.common.widget.CustomLayout

abstract class MessageItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : CustomLayout(context, attrs) {

    /**
     * Upper bound for content whose layout width is not a positive fixed size.
     */
    @JvmField
    val contentMaxWidth = dp(254)

    val tvCreatedTime: TextView

    val ivAvatar: ImageView

    val cornerRadius = dp(8).toFloat()

    var contentView: View? = null
        private set

    init {
        tvCreatedTime = AppCompatTextView(context).apply {
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12).toFloat())
            setTextColor(-3749687)
            // -2 means wrap_content in both directions. The 14dp bottom margin is the gap above
            // the avatar and counts only while the label is visible.
            addView(this, CustomLayout.LayoutParams(-2, -2).apply {
                bottomMargin = dp(14)
            })
        }


        ivAvatar = AppCompatImageView(context).apply {
            addView(this, CustomLayout.LayoutParams(dp(42), dp(42)).apply {
                leftMargin = dp(12)
            })
        }
    }

    /**
     * The time label's margins count only while it is visible, and its measured height only while
     * it is not gone.
     */
    private val createdTimeMeasuredHeightWithMargins: Int
        get() {
            val margin = if (tvCreatedTime.isVisible) {
                tvCreatedTime.verticalMargins()
            } else {
                0
            }
            return if (tvCreatedTime.visibility == View.GONE) 0 else tvCreatedTime.measuredHeight + margin
        }

    fun setContentView(contentView: View) {
        // The content's own width and height are kept, with wrap_content when it has no layout
        // params. The 8dp start margin separates it from the avatar.
        val lp = contentView.layoutParams
        addView(
            contentView,
            CustomLayout.LayoutParams(
                lp?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = dp(8)
            })

        this.contentView = contentView
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centered horizontally at the very top of the row.
        layoutView(tvCreatedTime, (measuredWidth - tvCreatedTime.measuredWidth) / 2, 0)
        layoutView(
            ivAvatar,
            (ivAvatar.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            createdTimeMeasuredHeightWithMargins
        )
        // The content's left edge is the avatar's right edge plus the content's left margin, and
        // its top matches the avatar's top.
        contentView?.let {
            layoutView(
                it,
                ivAvatar.right + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0),
                ivAvatar.top
            )
        }
    }


    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        tvCreatedTime.autoMeasure()
        ivAvatar.autoMeasure()

        contentView?.let {
            // Only a positive width is taken exactly. match_parent, wrap_content and 0 all measure
            // at most 254dp.
            val widthSpec = if (it.layoutParams.width > 0) exactly(it.layoutParams.width)
            else MeasureSpec.makeMeasureSpec(contentMaxWidth, MeasureSpec.AT_MOST)
            measureView(it, widthSpec, defaultHeightSpec(it))
        }

        val contentHeight = contentView?.measuredHeight ?: 0

        val width = measuredWidth

        // For example, with a time block T and 100dp of content the height is T + 100dp, while
        // 30dp of content gives T + 42dp from the avatar.
        val height =
            createdTimeMeasuredHeightWithMargins + ivAvatar.measuredHeight.coerceAtLeast(
                contentHeight
            )

        setMeasuredDimension(width, height)
    }

}
