/*
 * Shows or hides btnSegment from the Boolean it receives; passing false sets the view to GONE, not
 * INVISIBLE.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.core.view.isVisible
import com.prilanor.android.common.common.databinding.LayNavStickerBinding

class SegmentVisibilityListener(private val binding: LayNavStickerBinding) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        binding.btnSegment.isVisible = visible
    }
}
