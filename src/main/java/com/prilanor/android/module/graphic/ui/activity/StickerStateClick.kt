/*
 * Click action that switches the activity's bottom state to StickerState and does nothing else.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.StickerState

private class StickerStateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        activity.switchBottomState(StickerState)
    }
}
