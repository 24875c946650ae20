/*
 * Click action that switches the activity's bottom state to SpeedState and does nothing else.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.SpeedState

private class SpeedStateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(SpeedState)
    }
}
