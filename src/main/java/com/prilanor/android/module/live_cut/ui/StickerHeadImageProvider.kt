/*
 * Each call returns the ivHead image view read from the sticker tab binding, so the caller always
 * gets the view on that binding.
 */
package com.prilanor.android.module.live_cut.ui

import android.widget.ImageView
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class StickerHeadImageProvider(private val binding: LayoutLiveCutTabStickerBinding) :
    () -> ImageView {
    override fun invoke(): ImageView {
        return binding.ivHead
    }

}
