/*
 * Supplier that returns the binding's ivSegment view on each call, so the view is read only when
 * the supplier is invoked.
 */
package com.prilanor.android.module.live_cut.ui

import android.widget.ImageView
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class SegmentImageViewGetter(private val binding: LayoutLiveCutTabStickerBinding) :
    () -> ImageView {
    override fun invoke(): ImageView {
        return binding.ivSegment
    }
}
