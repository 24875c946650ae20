/*
 * No-argument callback that switches the activity's bottom panel to BackgroundState.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.BackgroundState

private class BackgroundStateAction(
    private val activity: AbsEditPreviewActivity
): () -> Unit {
    override fun invoke() {
        activity.switchBottomState(BackgroundState)
    }
}
