/*
 * Drops a layer's source id from the sticker segment's segments; the view argument is unused, and
 * a null layer or segment list does nothing.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import com.prilanor.android.module.entity.Composition

class FontSegmentRemover(private val fragment: LiveCutEditFragment) : Function2<View, Composition.Layer?, Unit> {

    override fun invoke(view: View, layer: Composition.Layer?) {
        layer?.sourceId?.let {
            fragment.stickerSegment.segments?.remove(it)
        }
    }

}
