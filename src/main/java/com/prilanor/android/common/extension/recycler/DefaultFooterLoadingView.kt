/*
 * Builds the footer's loading indicator: a new RotateImageView for each call, showing the circle
 * loading drawable.
 */
package com.prilanor.android.common.extension.recycler

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.prilanor.android.common.common.R
import com.prilanor.android.view.common.RotateImageView
import com.prilanor.android.view.recycler.paging.SlotBuilder
import com.prilanor.android.view.common.ViewUtils

internal object DefaultFooterLoadingView : (SlotBuilder<out View>, ViewGroup) -> RotateImageView {
    override fun invoke(builder: SlotBuilder<out View>, parent: ViewGroup): RotateImageView {
        return RotateImageView(parent.context, null).apply {
            setImageResource(R.drawable.view_circle_loading)
            // The view is a fixed 25dp square instead of filling the row. In a FrameLayout parent,
            // the centre gravity then places it in the middle of the footer.
            layoutParams = FrameLayout.LayoutParams(
                    ViewUtils.dpToPx(25),
                    ViewUtils.dpToPx(25),
                    Gravity.CENTER
            )
        }
    }
}
