/*
 * Back callback: leaves a non-idle bottom state, or finishes the activity when it is already idle.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.StartFullPreviewState

private class BackOrFinishAction(
    private val activity: AbsEditPreviewActivity
): () -> Unit {
    override fun invoke() {
        if (!activity.isIdleState()) {
            // Full preview restarts before the panel returns to editState.
            activity.styleViewModel.styleState.value = StartFullPreviewState
            activity.switchBottomState(activity.editState)
        } else {
            activity.finish()
        }
    }
}
