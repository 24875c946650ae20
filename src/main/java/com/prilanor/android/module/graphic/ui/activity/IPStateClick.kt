/*
 * Click action that switches the activity's bottom state to IPState without touching the preview.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.IPState

private class IPStateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(IPState)
    }
}
