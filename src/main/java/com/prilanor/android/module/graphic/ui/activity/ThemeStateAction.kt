/*
 * No-argument callback that switches the activity's bottom panel to ThemeState.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.ThemeState

private class ThemeStateAction(
    private val activity: AbsEditPreviewActivity
): () -> Unit {
    override fun invoke() {
        activity.switchBottomState(ThemeState)
    }
}
