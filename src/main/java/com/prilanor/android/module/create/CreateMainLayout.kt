/*
 * Lays out a rounded search bar across the top, a centred search hint over it and a refresh
 * content area filling the remaining height. Measuring and layout both work from the search bar's
 * margins. Raising its top margin through setStatusBarHeight pushes the bar down and shrinks the
 * content.
 */
package com.prilanor.android.module.create

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import com.prilanor.android.common.extension.view.setCompoundDrawables
import com.prilanor.android.common.widget.CustomLayout
import com.noober.background.drawable.DrawableCreator

class CreateMainLayout constructor(context: Context, attrs: AttributeSet?) :
    CustomLayout(context, attrs) {

    val searchBar: View
    val searchHint: View
    val contentRoot: CreateRefreshLayout

    init {
        searchBar = View(context).also {
            it.background = DrawableCreator.Builder()
                .setCornersRadius(dp(4).toFloat())
                .setSolidColor(0xFFF0F1F3.toInt())
                .build()
            // The bar is full width, 36dp tall, with 6dp vertical and 16dp horizontal margins, so
            // it takes 48dp of height before any status bar offset.
            addView(it, CustomLayout.LayoutParams(-1, dp(36)).also { params ->
                params.topMargin = dp(6)
                params.bottomMargin = dp(6)
                setHorizontalMargin(params, dp(16))
            })
        }

        searchHint = AppCompatTextView(context).also {
            it.gravity = Gravity.CENTER
            it.text = "搜索"
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16).toFloat())
            it.setTextColor(0xFFC2C2C2.toInt())
            it.includeFontPadding = false
            it.compoundDrawablePadding = dp(6)
            it.setCompoundDrawables(R.drawable.ic_template_search_bar_hint)
            addView(it, -2, -2)
        }

        contentRoot = CreateRefreshLayout(context).also {
            addView(it, -1, -1)
        }
    }

    override fun onMeasureChildren(width: Int, height: Int) {
        // The bar is measured to the layout width minus its two horizontal margins, for example
        // 1080 − 2 × 48 = 984px.
        measureView(
            searchBar, exactly(measuredWidth - horizontalMargins(searchBar)), defaultHeightSpec(
                searchBar
            )
        )
        measureDefault(searchHint)
        // The content height is whatever the bar and its margins leave. With a 2000px layout and a
        // bar taking 144px including margins, the content gets 1856px.
        measureView(contentRoot, defaultWidthSpec(contentRoot), exactly(measuredHeight - heightWithMargins(searchBar)))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutView(
            searchBar, (searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
            (searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        )
        // The hint is centred within the bar's bounds.
        layoutCenter(searchHint, searchBar)
        layoutView(
            contentRoot, 0,
            searchBar.bottom + ((searchBar.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                ?: 0)
        )
    }

    fun setStatusBarHeight(@Px height: Int) {
        (searchBar.layoutParams as CustomLayout.LayoutParams).also {
            // The height is added to the current margin rather than replacing it, so each call
            // shifts the bar further: 18px plus 72px gives 90px. Reassigning layoutParams requests
            // a new layout.
            it.topMargin += height
            searchBar.layoutParams = it
        }
    }
}
