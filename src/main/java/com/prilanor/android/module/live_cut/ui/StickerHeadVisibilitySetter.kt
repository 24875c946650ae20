/*
 * Shows or hides the sticker tab's btnHead. True makes it VISIBLE, and false makes it GONE, so it
 * takes up no layout space.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.live_cut.databinding.LayoutLiveCutTabStickerBinding

internal class StickerHeadVisibilitySetter(private val binding: LayoutLiveCutTabStickerBinding) :
    (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        // GONE is used rather than INVISIBLE, so the views around the button close the gap it
        // leaves.
        binding.btnHead.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
