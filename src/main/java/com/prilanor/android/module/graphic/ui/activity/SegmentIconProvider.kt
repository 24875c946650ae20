/*
 * Supplier that returns the segment ImageView from a sticker navigation binding each time it is
 * invoked.
 */
package com.prilanor.android.module.graphic.ui.activity

import android.widget.ImageView
import com.prilanor.android.common.common.databinding.LayNavStickerBinding

private class SegmentIconProvider(
    private val binding: LayNavStickerBinding
) : () -> ImageView {
    override fun invoke(): ImageView = binding.ivSegment
}
