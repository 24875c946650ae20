/*
 * Builds a fixed-height white card in code, with a bold title and a view-all label sharing a 44dp
 * top row and a RecyclerView filling the rest. onMeasureChildren sizes the list from the card's
 * height minus the title's height. onLayout stacks the list directly under the title, so the title
 * must be measured and laid out before the list.
 */
package com.prilanor.android.module.live_cut.ui.video

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.view.addDrawableText
import com.prilanor.android.common.widget.CustomLayout
import com.prilanor.android.module.live_cut.R
import com.noober.background.drawable.DrawableCreator

/** 标题、查看全部视频入口与视频列表 [RecyclerView]。 */
class LiveCutVideoLayout(
    context: Context,
    attrs: AttributeSet?
) : CustomLayout(context, attrs){
    private val tv_title =AppCompatTextView(context).also {
            view ->
        view.text = ""
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
        view.setTextColor(ContextCompat.getColor(view.context, R.color.app_font_normal_color))
        view.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        // -2 is WRAP_CONTENT, and both top views are laid out at y 0 with this 44dp height, which
        // keeps the title and the view-all label on one row.
        CustomLayout.LayoutParams(-2, dp(44)).apply {
            leftMargin = dp(16)
        }.let {
            this@LiveCutVideoLayout.addView(view, it)
        }
    }

    /**
     * Public so callers can attach their own click handling; the arrow drawable sits to the right
     * of the text with a 5dp gap.
     */
    val tvAllVideo =AppCompatTextView(context).also {
            view ->
        view.text  = ""
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(14).toFloat())
        view.setTextColor(0xffa5a6a8.toInt())
        view.addDrawableText(
            right = R.mipmap.live_cut_view_all_icon_arrow
        )
        view.compoundDrawablePadding = dp(5)
        CustomLayout.LayoutParams(-2, dp(44)).apply {
            rightMargin = dp(16)
        }.let {
            this@LiveCutVideoLayout.addView(view, it)
        }
    }
    /**
     * The -1 (MATCH_PARENT) params are only nominal, because onMeasureChildren gives the list an
     * exact height.
     */
    val rvVideo = RecyclerView(context).also {
            view ->
        view.overScrollMode = View.OVER_SCROLL_NEVER

        this@LiveCutVideoLayout.addView(view,
            -1,
            -1)
    }

    init {
        // With these 187dp params and the 44dp title, the list is measured to 143dp.
        setLayoutParams(ViewGroup.MarginLayoutParams(-1,dp(187)))
        // White fill with two corners rounded by 8dp and the other two left square.
        background = DrawableCreator.Builder()
            .setSolidColor(0xffffffff.toInt())
            .setCornersRadius(
                0f,0f,dp(8).toFloat(),dp(8).toFloat()
            )
            .build()
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        layoutAt(
            tv_title,
            (tv_title.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,0)
        layoutFromRight(
            tvAllVideo,
            (tvAllVideo.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,0)
        // This reads tv_title.bottom, so it must run after the title's layoutAt call; placing it
        // earlier would use the title's previous bottom.
        layoutAt(
            rvVideo,
            0,tv_title.bottom)
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
       autoMeasure(tv_title)
        autoMeasure(tvAllVideo)
        // 列表占满标题下方的剩余高度
        measureWith(rvVideo,
            defaultWidthMeasureSpec(rvVideo),
            toExactlyMeasureSpec(measuredHeight-tv_title.measuredHeight))
    }
}
