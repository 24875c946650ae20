/*
 * Supplier that returns the binding's tvSegment view on each call, so the view is read only when
 * the supplier is invoked.
 */
package com.prilanor.android.module.live_cut.ui

import android.widget.TextView
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class SegmentTextViewGetter(private val binding: LayoutLiveCutTabStickerBinding) :
    () -> TextView {
    override fun invoke(): TextView {
        return binding.tvSegment
    }
}
