/*
 * Marks the full preview animation as ended in the style view model, then switches the bottom
 * panel to FullEditState, in that order.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.FullEditState
import com.prilanor.android.shanjian.FullPreviewStateAnimaEND

internal class FullPreviewEndAction(private val activity: AbsEditPreviewActivity): () -> Unit {
    override fun invoke() {
        activity.styleViewModel.previewState.value = FullPreviewStateAnimaEND
        activity.switchBottomState(FullEditState)
    }
}
