/*
 * Shows the segment button for true and hides it with GONE for false, so a hidden button also
 * gives up its layout space.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class SegmentVisibilityHandler(private val binding: LayoutLiveCutTabStickerBinding) :
    (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        binding.btnSegment.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
