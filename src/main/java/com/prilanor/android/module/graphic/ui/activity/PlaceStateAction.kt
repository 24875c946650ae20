/*
 * Switches the activity's bottom state to PlaceState, leaving the preview curtain's apply views as
 * they are.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.PlaceState

class PlaceStateAction(private val activity: AbsEditPreviewActivity) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(PlaceState)
    }
}
