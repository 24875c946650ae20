/*
 * Applies a value supplied as Any as the bottom margin of the activity's line anchor view, going
 * through the anchor's existing margin layout params.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.view.ViewGroup

internal class BottomMarginUpdater(private val activity: AbsEditPreviewActivity) : (Any) -> Unit {
    override fun invoke(margin: Any) {
        activity.apply {
            val layoutParams = (binding.lineAnchor.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The cast throws ClassCastException unless the value is an Int.
                bottomMargin = margin as Int
            }
            // Assigning the params back makes the view pick up the changed margin.
            binding.lineAnchor.layoutParams = layoutParams
        }
    }
}
