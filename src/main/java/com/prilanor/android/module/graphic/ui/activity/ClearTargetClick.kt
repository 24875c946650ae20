/*
 * Click action that clears the preview's selection border, but only while the preview has a target
 * view.
 */
package com.prilanor.android.module.graphic.ui.activity

private class ClearTargetClick(
    private val activity: AbsEditPreviewActivity
) : () -> Unit {
    override fun invoke() {
        if (activity.binding.previewCurtain.targetView != null) {
            activity.binding.previewCurtain.clearBorder()
        }
    }
}
