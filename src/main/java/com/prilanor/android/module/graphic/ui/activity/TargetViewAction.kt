/*
 * Reads the preview curtain's targetView at call time and hands it to the activity's
 * onTargetSelected.
 */
package com.prilanor.android.module.graphic.ui.activity

class TargetViewAction(private val activity: AbsEditPreviewActivity) :
    () -> Unit {
    override fun invoke() {
        activity.onTargetSelected(activity.binding.previewCurtain.targetView)
    }
}
