/*
 * Each call returns the tvHead text view read from the sticker tab binding, so the caller always
 * gets the view on that binding.
 */
package com.prilanor.android.module.live_cut.ui

import android.widget.TextView
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class StickerHeadTextProvider(private val binding: LayoutLiveCutTabStickerBinding) :
    () -> TextView {
    override fun invoke(): TextView {
        return binding.tvHead
    }

}
