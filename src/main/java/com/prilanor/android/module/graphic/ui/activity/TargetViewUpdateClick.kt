/*
 * Click action that passes the preview's current target view, which may be null, to the activity's
 * companion updateTargetView function.
 */
package com.prilanor.android.module.graphic.ui.activity

private class TargetViewUpdateClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        AbsEditPreviewActivity.updateTargetView(
            activity,
            activity.binding.previewCurtain.targetView
        )
    }
}
