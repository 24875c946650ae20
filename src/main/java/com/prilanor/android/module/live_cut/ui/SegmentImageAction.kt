/*
 * Applies a chosen segment: it updates the segment button, loads the segment image into the target
 * view and binds the segment path to the source id.
 */
package com.prilanor.android.module.live_cut.ui

import android.view.View
import android.widget.ImageView

internal class SegmentImageAction(
    private val fragment: LiveCutFragmentNew2,
    private val targetView: View,
    private val sourceId: String,
) : Function2<Boolean, String, Unit> {
    override fun invoke(needSelect: Boolean, segmentPath: String) {
        fragment.updateSegmentButton(needSelect)
        (targetView as? ImageView)?.let {
            fragment.glideRequests.load(it, segmentPath, 0, 0)
        }
        fragment.themeLayout.bindSegment(sourceId, segmentPath)
    }
}
