/*
 * Shows or hides btnHead from the Boolean it is invoked with; passing false sets the view to GONE,
 * not INVISIBLE.
 */
package com.prilanor.android.module.graphic.ui.activity

import androidx.core.view.isVisible
import com.prilanor.android.common.common.databinding.LayNavStickerBinding

class HeadVisibilityListener(private val binding: LayNavStickerBinding) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        binding.btnHead.isVisible = visible
    }
}
