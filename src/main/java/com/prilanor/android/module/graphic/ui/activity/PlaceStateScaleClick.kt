/*
 * Click action that switches the activity's bottom state to PlaceState, the same result as the
 * plain place click.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.PlaceState

private class PlaceStateScaleClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(PlaceState)
    }
}
