/*
 * No-argument callback that switches the activity's bottom panel to SpeedState.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.SpeedState

private class SpeedStateAction(
    private val activity: AbsEditPreviewActivity
): () -> Unit {
    override fun invoke() {
        activity.switchBottomState(SpeedState)
    }
}
