/*
 * Returns the tvHead text view of the bound navigation layout each time this function object is
 * invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.widget.TextView
import com.prilanor.android.common.common.databinding.LayNavStickerBinding

class HeadTextProvider(private val binding: LayNavStickerBinding) : () -> TextView {
    override fun invoke() = binding.tvHead
}
