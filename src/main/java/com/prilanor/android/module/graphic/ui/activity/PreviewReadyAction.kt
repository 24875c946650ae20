/*
 * No-argument callback that forwards to the activity's onPreviewReady.
 */
package com.prilanor.android.module.graphic.ui.activity

private class PreviewReadyAction(
    private val activity: AbsEditPreviewActivity
): () -> Unit {
    override fun invoke() {
        activity.onPreviewReady()
    }
}
