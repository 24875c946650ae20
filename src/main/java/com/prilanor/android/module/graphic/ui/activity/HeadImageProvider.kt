/*
 * Returns the ivHead image view of the bound navigation layout each time this function object is
 * invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.widget.ImageView
import com.prilanor.android.common.common.databinding.LayNavStickerBinding

class HeadImageProvider(private val binding: LayNavStickerBinding) : () -> ImageView {
    override fun invoke() = binding.ivHead
}
